package com.belrito.base.service;

import android.app.Activity;

import com.belrito.base.activity.QueryResultListener;

import api.QueryCall;
import api.QueryResponse;
import api.Schema;

/** Hands the Storefront's predictive-search answer (or the failure) to the search screen's listener. */
public final class PredictiveSearchGraphCallback implements QueryCall.Callback {
    public final Schema.QueryBuilder query;
    public final Activity activity;
    public final QueryResultListener listener;

    public PredictiveSearchGraphCallback(Schema.QueryBuilder query, Activity activity, QueryResultListener listener) {
        this.query = query;
        this.activity = activity;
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
