/*
 * A JSON object request tagged with the suggestion tag, so all pending suggestion requests can be
 * cancelled together through RequestQueue.cancelAll with that tag.
 */
package com.belrito.base.service;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import requesttags.RequestTags;

public final class SuggestionRequest extends JsonObjectRequest {
    public SuggestionRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        setTag(RequestTags.suggestion);
    }
}
