/*
 * Runs one fragment action chosen by kind. Only kind 1 does anything, hiding the fragment's
 * loadingView; any other kind leaves the fragment unchanged.
 */
package tasks;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

public final class FragmentActionRunnable implements Runnable {
    public final CommonShippingFragment fragment;

    public final int kind;

    public FragmentActionRunnable(CommonShippingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
