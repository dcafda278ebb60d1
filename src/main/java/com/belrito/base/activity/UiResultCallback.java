/*
 * Forwards a service result to the UI thread of the screen it was built with. Kind 0 treats the
 * target as a CommonBasketActivity, and any other kind treats it as a
 * CustomizeProductDetailActivity. Each screen gets a UiResultTask with the success flag and kind 0
 * or 1.
 */
package com.belrito.base.activity;

import java.util.Objects;

/**
 * The type Activity result callback from different screens.
 */
public final class UiResultCallback implements com.belrito.base.service.ActivityResultCallback2 {

    public final int kind;
    public final Object target;

    public UiResultCallback(BelritoBaseActivity belritoBaseActivity, int kind) {
        this.kind = kind;
        this.target = belritoBaseActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Only the success flag is passed on, and the results array is not used.
        if (kind != 0) {
            CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
            Objects.requireNonNull(customizeProductDetailActivity);
            customizeProductDetailActivity.runOnUiThread(new UiResultTask(customizeProductDetailActivity, success, 1));
            return;
        }
        CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
        Objects.requireNonNull(commonBasketActivity);
        commonBasketActivity.runOnUiThread(new UiResultTask(commonBasketActivity, success, 0));
    }
}
