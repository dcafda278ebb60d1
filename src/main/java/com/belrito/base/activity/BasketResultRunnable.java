/*
 * BasketResultTask with its type fixed at 0, so running it behaves exactly like the parent task.
 */
package com.belrito.base.activity;

public final class BasketResultRunnable extends BasketResultTask {
    public BasketResultRunnable(CommonBasketActivity activity, boolean success, Object[] results) {
        super(activity, success, results, 0);
    }
}
