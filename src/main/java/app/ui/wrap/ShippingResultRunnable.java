/*
 * Applies the result of a shipping update to the fragment. On success it hides the loading view,
 * runs the shared profile refresh and goes back from the current screen. On failure it builds a
 * CommonFragmentWarningRunnable with selector 1 from the stored args and runs it.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Customer;

public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Object[] args;

    public ShippingResultRunnable(CommonShippingFragment fragment, boolean success, Customer customer, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        if (success) {
            fragment.loadingView.setVisibility(View.GONE);
            ProfileRefreshRunnable.INSTANCE.run();
            fragment.getActivity().onBackPressed();
        } else {
            new CommonFragmentWarningRunnable(fragment, args, 1).run();
        }
    }
}
