package com.belrito.base.activity;

/**
 * Callback that posts a ViewActionTask to the basket screen's UI thread.
 */
public final class BasketCallback implements com.belrito.base.service.ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    /**
     * Ignores the result and always posts ViewActionTask with selector 0 on the UI thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        activity.runOnUiThread(new ViewActionTask(activity, 0));
    }
}
