/*
 * Completion callback that moves follow-up work for one of three owners onto the main thread,
 * chosen by type. Type 0 posts a basket UI update and ignores both arguments. Type 1 forwards only
 * the success flag to the product customization screen. Any other type posts a notifier for a
 * DataService result handler through a main-looper Handler, because that target has no
 * runOnUiThread of its own.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.DataService;

import java.util.Objects;

public final class BasketCallbackDispatcher implements ActivityResultCallback2 {
    public final int type;
    public final Object target;

    public BasketCallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(final boolean success, final Object[] results) {
        switch (this.type) {
            case 0:
                final CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                // A null target throws NullPointerException here, on the calling thread, rather
                // than later inside the posted runnable.
                Objects.requireNonNull(commonBasketActivity);
                commonBasketActivity.runOnUiThread(new BasketUiRunnable(commonBasketActivity, 0));
                return;
            case 1:
                CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
                Objects.requireNonNull(customizeProductDetailActivity);
                customizeProductDetailActivity.runOnUiThread(new CustomizeProductResultRunnable(customizeProductDetailActivity, success));
                return;
            default:
                DataService.ResultHandler resultHandler = (DataService.ResultHandler) this.target;
                Objects.requireNonNull(resultHandler);
                // A new Handler on the main looper is created for each call; neither success nor
                // results reaches the notifier.
                new Handler(Looper.getMainLooper()).post(new DataService.ResultHandler.MainThreadNotifier(resultHandler));
                return;
        }
    }
}
