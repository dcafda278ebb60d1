/*
 * Runnable for the success path only: it hides the loading overlay and redraws the basket from the
 * application's cart, with no error branch.
 */
package com.belrito.base.activity;

import android.view.View;

public final class BasketUiRunnable implements Runnable {
    public final CommonBasketActivity activity;

    public BasketUiRunnable(CommonBasketActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshBasket();
    }
}
