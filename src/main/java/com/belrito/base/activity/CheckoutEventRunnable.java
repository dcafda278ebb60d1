package com.belrito.base.activity;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.util.CommonFunctions;

/** The cart read before checkout: on success the checkout page opens for the basket's result, else the result shows. */
public final class CheckoutEventRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener listener;
    public final boolean success;
    public final Object[] results;
    public final int kind;

    public CheckoutEventRunnable(CommonBasketActivity.CheckoutListener listener, boolean success, Object[] results, int kind) {
        this.listener = listener;
        this.success = success;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = listener.activity;
        if (!success || BelritoApplication.instance.cart == null) {
            new BasketResultTask(activity, success, results, 0).run();
            return;
        }
        Intent checkout = new Intent(activity, CommonFunctions.getActivityClass("webCheckout", false))
                .putExtra("url", (String) BelritoApplication.instance.cart.get("checkoutUrl"));
        activity.startActivityForResult(checkout, CommonBasketActivity.REQUEST_CODE);
    }
}
