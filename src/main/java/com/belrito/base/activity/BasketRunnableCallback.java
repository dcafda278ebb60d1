package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

import java.util.Objects;

public final class BasketRunnableCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketRunnableCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        // Hands success and results to BasketResultRunnable on the UI thread; a null activity
        // throws before posting.
        CommonBasketActivity commonBasketActivity = this.activity;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new BasketResultRunnable(commonBasketActivity, success, results));
    }
}
