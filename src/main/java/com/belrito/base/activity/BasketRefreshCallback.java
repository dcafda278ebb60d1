package com.belrito.base.activity;

import java.util.Objects;

/**
 * Callback run after the optional basket item has been added (onResult) or after the store fetch
 * that follows a payment (onComplete); continues on the UI thread.
 */
public final class BasketRefreshCallback implements com.belrito.base.service.ActivityResultCallback2 {

    /**
     * Screen whose UI thread receives the follow-up work.
     */
    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    /**
     * Both the success flag and the results are ignored; the optional-item-added runnable always
     * runs on the UI thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        activity.runOnUiThread(new CommonBasketActivity.OptionalItemAddedRunnable(activity));
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        // Only the success flag reaches the UI and results are dropped. runOnUiThread runs at once
        // when already on the UI thread.
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new BasketUpdateRunnable(activity, success));
    }
}
