/*
 * Bridges an asynchronous service result back to the basket screen by posting a BasketResultTask,
 * with the success flag and result arguments, onto that activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

public final class BasketResultCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity basketActivity;

    public BasketResultCallback(CommonBasketActivity activity, int type) {
        this.basketActivity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object[] args) {
        basketActivity.runOnUiThread(
                new BasketResultTask(basketActivity, isSuccess, args, 0));
    }
}
