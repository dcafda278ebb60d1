/*
 * Completion callback that hands the success flag and results to a BasketResultRunnable on the
 * basket activity's UI thread, so the UI work runs on the main thread whichever thread calls
 * onComplete.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

import java.util.Objects;

public final class BasketRunnableCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketRunnableCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new BasketResultRunnable(activity, success, results));
    }
}
