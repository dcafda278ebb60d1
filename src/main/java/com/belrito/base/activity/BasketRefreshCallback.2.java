package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

import java.util.Objects;

public final class BasketRefreshCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        // Only the success flag reaches the UI and results are dropped. runOnUiThread runs at once
        // when already on the UI thread.
        CommonBasketActivity commonBasketActivity = this.activity;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new BasketUpdateRunnable(commonBasketActivity, success));
    }
}
