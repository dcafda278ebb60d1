/*
 * Completion callback whose type routes the result to the UI thread of one of two owners. Type 0
 * runs a CheckoutResultRunnable with code 2 for the basket's checkout listener and drops success
 * and results. Any other type passes success and results to a ProductDetailResultRunnable for the
 * Theme1 product detail activity.
 */
package com.belrito.base.activity;

import checkout.CheckoutResultRunnable;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.Objects;

import productdetail.ProductDetailResultRunnable;

public final class ProductDetailCallbackDispatcher implements ActivityResultCallback2 {
    public final int type;
    public final Object target;

    public ProductDetailCallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        switch (this.type) {
            case 0:
                CommonBasketActivity.CheckoutListener checkoutListener = (CommonBasketActivity.CheckoutListener) this.target;
                checkoutListener.activity.runOnUiThread(new CheckoutResultRunnable(checkoutListener, 2));
                return;
            default:
                Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) this.target;
                // A null target throws NullPointerException here, on the calling thread, rather
                // than on the UI thread.
                Objects.requireNonNull(theme1ProductDetailActivity);
                theme1ProductDetailActivity.runOnUiThread(new ProductDetailResultRunnable(theme1ProductDetailActivity, success, results));
                return;
        }
    }
}
