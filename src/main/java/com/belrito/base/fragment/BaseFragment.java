/*
 * Fragment base whose getHostContext returns the hosting activity, or null when detached.
 */
package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Context getHostContext() {
        return getActivity();
    }
}
