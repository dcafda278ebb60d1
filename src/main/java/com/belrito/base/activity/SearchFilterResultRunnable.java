package com.belrito.base.activity;

import com.belrito.base.util.ResultListener;

import java.util.List;

import graphql.ResponseObject;

/** Shows the products found (the first result, a list of Storefront products) and tells the listener. */
public final class SearchFilterResultRunnable implements Runnable {
    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] results;
    public final String query;
    public final ResultListener listener;

    public SearchFilterResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] results, String query, ResultListener listener) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (success && results.length > 0) {
            activity.resultsAdapter.clear();
            for (Object product : (List<?>) results[0]) {
                activity.resultsAdapter.add((String) ((ResponseObject) product).get("title"));
            }
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
