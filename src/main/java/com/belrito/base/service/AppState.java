/*
 * Holds a Context in a static field, so it can be reached from anywhere in the app.
 */
package com.belrito.base.service;

import android.content.Context;

public final class AppState {
    public static Context currentContext;
}
