/*
 * Handles the result of refreshing the cart before checkout. On success with a cart present, it
 * opens the web checkout for the cart's checkoutUrl and expects a result under REQUEST_CODE. In
 * every other case it defers to BasketResultTask.
 */
package com.belrito.base.activity;

import android.content.Intent;

import com.belrito.BelritoApplication;

public final class CheckoutEventRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener listener;
    public final boolean success;
    public final Object[] results;

    public CheckoutEventRunnable(CommonBasketActivity.CheckoutListener listener, boolean success, Object[] results, int kind) {
        this.listener = listener;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = listener.activity;
        // A successful refresh that left no cart also falls through; BasketResultTask then hides
        // the overlay and redraws an empty basket.
        if (!success || BelritoApplication.instance.cart == null) {
            new BasketResultTask(activity, success, results, 0).run();
            return;
        }
        Intent checkout = new Intent(activity, CommonWebCheckoutActivity.class)
                .putExtra("url", (String) BelritoApplication.instance.cart.get("checkoutUrl"));
        // The overlay is not hidden on this path; CommonBasketActivity.onActivityResult matches
        // this request code when checkout returns.
        activity.startActivityForResult(checkout, CommonBasketActivity.REQUEST_CODE);
    }
}
