/*
 * Completion callback that captures the search query and listener when it is created and passes
 * them, together with the success flag and results, to a SearchFilterResultRunnable on the
 * search-filter activity's UI thread.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.util.ResultListener;

import java.util.Objects;

public final class SearchFilterCallback implements ActivityResultCallback2 {

    public final IntegrationSearchFilterActivity activity;

    /**
     * Captured when the request is made, so the runnable receives the query these results belong
     * to rather than reading the field again later.
     */
    public final String query;

    public final ResultListener listener;

    public SearchFilterCallback(IntegrationSearchFilterActivity activity, String query, ResultListener listener) {
        this.activity = activity;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new SearchFilterResultRunnable(activity, success, results, query, listener));
    }
}
