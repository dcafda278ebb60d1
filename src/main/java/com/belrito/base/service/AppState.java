package com.belrito.base.service;

import android.content.Context;

public final class AppState {
    /** The activity in the foreground, set by BelritoBaseActivity when it resumes. */
    public static Context currentContext;

    private AppState() {
    }
}
