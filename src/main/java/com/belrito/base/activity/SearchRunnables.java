package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.service.AppState;

public final class SearchRunnables {
    private SearchRunnables() {
    }

    /** Builds the screen in the foreground anew, so that it loads its results again. */
    public static final Runnable REFRESH = () -> {
        if (AppState.currentContext instanceof Activity) {
            ((Activity) AppState.currentContext).recreate();
        }
    };
}
