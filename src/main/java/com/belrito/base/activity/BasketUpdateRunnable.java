/*
 * UiResultTask for a CommonBasketActivity with its type fixed at 0.
 */
package com.belrito.base.activity;

public final class BasketUpdateRunnable extends UiResultTask {
    public BasketUpdateRunnable(CommonBasketActivity activity, boolean success) {
        super(activity, success, 0);
    }
}
