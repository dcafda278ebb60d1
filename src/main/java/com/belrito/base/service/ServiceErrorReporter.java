package com.belrito.base.service;

import android.util.Log;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ServiceErrorReporter {
    public static void report(JSONObject request, VolleyError error, String tag, String text, Object extra) {
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        Log.e(tag, "request failed (" + status + ") " + text + " " + request, error);
    }
}
