package com.belrito.base.service;

import android.util.Log;

public final class ApiErrorLogger {
    private ApiErrorLogger() {
    }

    /** Logs a failed backend call under the service's tag: the path, the error, the detail and the request. */
    public static void log(Object request, Exception error, String service, String path, String detail) {
        Log.e(service, path + " failed: " + (error == null ? null : error.getMessage()) + ", " + detail + ", request " + request, error);
    }
}
