/*
 * Counts down outstanding page loads on the UI thread and reports completion only when both halves
 * of the work are done; the counter and both flags are shared Ref holders, so other code sees the
 * same values.
 */
package com.belrito.base.activity;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

public class TabPageLoadedCallback {
    private final Activity activity;
    private final Ref.ObjectRef<AtomicInteger> counter;
    private final Ref.BooleanRef metafieldDone;
    private final Ref.BooleanRef productDone;
    private final PageServicesCallback callback;

    public TabPageLoadedCallback(Activity activity, Ref.ObjectRef<AtomicInteger> counter, Ref.BooleanRef metafieldDone,
                                 Ref.BooleanRef productDone, PageServicesCallback callback) {
        this.activity = activity;
        this.counter = counter;
        this.metafieldDone = metafieldDone;
        this.productDone = productDone;
        this.callback = callback;
    }

    public void onPageLoaded() {
        activity.runOnUiThread(() -> {
            // Only the call that takes the counter to exactly 0 acts, and running on the UI thread
            // keeps the flag writes and reads in order. If productDone is still false at that
            // moment, this class does not call onComplete.
            if (counter.element.decrementAndGet() == 0) {
                metafieldDone.element = true;
                if (productDone.element) {
                    callback.onComplete(true);
                }
            }
        });
    }
}
