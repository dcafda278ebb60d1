/*
 * Shared runnable that recreates the activity AppState holds as current, and does nothing when
 * that context is not an activity.
 */
package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.service.AppState;

public final class SearchRunnables {
    public static final Runnable REFRESH = () -> {
        if (AppState.currentContext instanceof Activity) {
            ((Activity) AppState.currentContext).recreate();
        }
    };
}
