package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    public Context getHostContext() {
        return getActivity();
    }
}
