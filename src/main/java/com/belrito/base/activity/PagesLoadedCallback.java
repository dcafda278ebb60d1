/*
 * Marks product pages as loaded, and if the metafield load is already done, starts tab building
 * through PageServicesCallback. Both flags are shared Ref.BooleanRef holders.
 */
package com.belrito.base.activity;

import android.app.Activity;

import kotlin.jvm.internal.Ref;

public class PagesLoadedCallback implements com.belrito.base.util.CompletionCallback {
    private final Activity activity;
    private final Ref.BooleanRef productDone;
    private final Ref.BooleanRef metafieldDone;
    private final PageServicesCallback callback;

    public PagesLoadedCallback(Activity activity, Ref.BooleanRef productDone, Ref.BooleanRef metafieldDone, PageServicesCallback callback) {
        this.activity = activity;
        this.productDone = productDone;
        this.metafieldDone = metafieldDone;
        this.callback = callback;
    }

    public void onComplete(boolean success) {
        // The flag is set and checked on the UI thread, and success is ignored, so a failed load
        // still counts as done.
        activity.runOnUiThread(() -> {
            productDone.element = true;
            if (metafieldDone.element) {
                callback.onComplete(true);
            }
        });
    }
}
