package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.service.AppState;

/** Run shortly after the menu has loaded: the screen in the foreground rebuilds its options menu. */
public final class DeferredMenuTask implements Runnable {
    public static final Runnable instance = new DeferredMenuTask();

    @Override
    public void run() {
        if (AppState.currentContext instanceof Activity) {
            ((Activity) AppState.currentContext).invalidateOptionsMenu();
        }
    }
}
