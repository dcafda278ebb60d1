/*
 * Handles a failed suggestion request by logging a warning with its URL under the SearchService
 * tag and reporting false to the query listener.
 */
package com.belrito.base.service;

import android.util.Log;

import com.android.volley.*;
import com.belrito.base.activity.QueryResultListener;

public final class SuggestionErrorListener implements Response.ErrorListener {
    public final String url;
    public final QueryResultListener listener;

    public SuggestionErrorListener(String url, QueryResultListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("SearchService", "Suggestions failed: " + url, error);
        listener.onResult(false);
    }
}
