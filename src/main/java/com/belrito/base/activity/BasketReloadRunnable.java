/*
 * Runnable that reloads the basket when run; its target must be a CommonBasketActivity, because
 * run casts it and would otherwise throw ClassCastException.
 */
package com.belrito.base.activity;


public final class BasketReloadRunnable implements Runnable {
    public final Object target;

    public BasketReloadRunnable(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).reloadBasket();
    }
}
