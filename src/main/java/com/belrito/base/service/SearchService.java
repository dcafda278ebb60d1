/*
 * Builds search-suggestion URLs for the active search integration and sends them as tagged Volley
 * GET requests on one shared queue, created lazily.
 */
package com.belrito.base.service;

import android.net.Uri;

import com.android.volley.*;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.QueryResultListener;
import com.belrito.base.model.Integration;

import responselisteners.SuggestionResponseListener;

public final class SearchService {
    private static RequestQueue requestQueue;

    public static String buildSuggestionUrl(String query, String shop) {
        // Site search wins over instant search. With neither active, the storesearch entry
        // supplies the base URL.
        String provider = Integration.isSiteSearchActive() ? "sitesearch"
                : Integration.isInstantSearchActive() ? "instantsearch" : "storesearch";
        // The Uri builder percent-encodes both parameters, so a query of red shoe is sent as
        // q=red%20shoe.
        return Uri.parse(Integration.getIntegrationValue(provider, "suggestionUrl")).buildUpon()
                .appendQueryParameter("shop", shop)
                .appendQueryParameter("q", query)
                .build().toString();
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Created from the application context on first use and reused afterwards.
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance);
        }
        return requestQueue;
    }

    public static void requestSuggestions(String url, QueryResultListener listener) {
        getRequestQueue().add(new SuggestionRequest(Request.Method.GET, url, null,
                new SuggestionResponseListener(listener, url), new SuggestionErrorListener(url, listener)));
    }
}
