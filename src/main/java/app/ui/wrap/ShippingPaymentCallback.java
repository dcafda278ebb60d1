/*
 * Relays an address or payment result to the shipping fragment's UI thread by wrapping success,
 * the customer and the result args in a ShippingResultRunnable.
 */
package app.ui.wrap;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Customer;
import com.belrito.base.service.AddressResultCallback;

public final class ShippingPaymentCallback implements AddressResultCallback {
    public final CommonShippingFragment fragment;

    public final Customer model;

    public ShippingPaymentCallback(CommonShippingFragment fragment, Customer customer) {
        this.fragment = fragment;
        this.model = customer;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // If the fragment is no longer attached to an activity, the result is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingResultRunnable(fragment, success, model, args));
        }
    }
}
