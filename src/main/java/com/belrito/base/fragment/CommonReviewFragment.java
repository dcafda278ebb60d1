/*
 * Inflates the review screen, keeps its loading overlay and routes the order-note button to
 * FragmentClickListener with code 1.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.*;

import app.ui.wrap.FragmentClickListener;
import resources.R;

public class CommonReviewFragment extends BaseFragment {
    public View loadingOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_review, container, false);
        loadingOverlay = view.findViewById(R.id.loadingOverlay);
        view.findViewById(R.id.orderNoteButton).setOnClickListener(new FragmentClickListener(this, 1));
        return view;
    }
}
