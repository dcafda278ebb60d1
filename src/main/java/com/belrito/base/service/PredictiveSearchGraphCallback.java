/*
 * Adapts a graph query callback to a result listener. A response is forwarded with success true; a
 * failure is reported as false with no payload.
 */
package com.belrito.base.service;

import android.app.Activity;

import api.*;

public final class PredictiveSearchGraphCallback implements QueryCall.Callback {
    public final ActivityResultCallback2 listener;

    public PredictiveSearchGraphCallback(Schema.QueryBuilder query, Activity activity, ActivityResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(QueryResponse response) {
        listener.onResult(true, response);
    }

    @Override
    public void onFailure(Exception error) {
        listener.onResult(false);
    }
}
