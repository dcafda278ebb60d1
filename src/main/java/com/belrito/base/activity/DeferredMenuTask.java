/*
 * Asks the activity that AppState holds as current to rebuild its options menu. One shared
 * instance serves all callers, and it does nothing when the current context is not an activity.
 */
package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.service.AppState;

public final class DeferredMenuTask implements Runnable {
    public static final Runnable instance = new DeferredMenuTask();

    @Override
    public void run() {
        if (AppState.currentContext instanceof Activity) {
            ((Activity) AppState.currentContext).invalidateOptionsMenu();
        }
    }
}
