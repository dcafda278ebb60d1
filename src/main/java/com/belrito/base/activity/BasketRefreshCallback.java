package com.belrito.base.activity;

/**
 * Callback run after the optional basket item has been added; continues on the UI thread.
 */
public final class BasketRefreshCallback implements com.belrito.base.service.ActivityResultCallback2 {

    /**
     * Screen whose UI thread receives the follow-up work.
     */
    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    /**
     * Both the success flag and the results are ignored; the optional-item-added runnable always
     * runs on the UI thread.
     */
    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        commonBasketActivity.runOnUiThread(new CommonBasketActivity.OptionalItemAddedRunnable(commonBasketActivity));
    }
}
