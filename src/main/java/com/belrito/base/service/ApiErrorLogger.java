/*
 * Writes a failed API call to the error log, tagged with the service name.
 */
package com.belrito.base.service;

import android.util.Log;

public final class ApiErrorLogger {
    public static void log(Object request, Exception error, String service, String path, String detail) {
        // A null error is logged with a "null" message and no throwable.
        Log.e(service, path + " failed: " + (error == null ? null : error.getMessage()) + ", " + detail + ", request " + request, error);
    }
}
