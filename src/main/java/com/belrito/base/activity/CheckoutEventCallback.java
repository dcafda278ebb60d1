/*
 * Completion callback that forwards success and results to a CheckoutEventRunnable of type 0, run
 * on the UI thread of the activity that the checkout listener holds.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

public final class CheckoutEventCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity.CheckoutListener listener;

    public CheckoutEventCallback(CommonBasketActivity.CheckoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        listener.activity.runOnUiThread(new CheckoutEventRunnable(listener, success, results, 0));
    }
}
