package com.belrito.base.activity;

/**
 * Callback that posts a DispatchTask to the basket screen's UI thread.
 */
public final class BasketUpdateCallback implements com.belrito.base.service.ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketUpdateCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    /**
     * Ignores the result and always posts DispatchTask with selector 0 on the UI thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        activity.runOnUiThread(new DispatchTask(activity, 0));
    }
}
