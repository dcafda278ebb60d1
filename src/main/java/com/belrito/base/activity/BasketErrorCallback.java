package com.belrito.base.activity;

/**
 * Callback run after the optional basket item has been removed; continues on the UI thread.
 */
public final class BasketErrorCallback implements com.belrito.base.service.ActivityResultCallback2 {

    /**
     * Screen whose UI thread receives the follow-up work.
     */
    public final CommonBasketActivity activity;

    public BasketErrorCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    /**
     * The result is ignored; the optional-item-removed runnable always runs on the UI thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        activity.runOnUiThread(new CommonBasketActivity.OptionalItemRemovedRunnable(activity));
    }
}
