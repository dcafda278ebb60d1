package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.util.ResultListener;

import java.util.Objects;

/**
 * Carries the query and listener given at construction to the UI thread, along with the success
 * flag and results.
 */
public final class SearchFilterCallback implements ActivityResultCallback2 {

    public final IntegrationSearchFilterActivity activity;

    public final String query;

    public final ResultListener listener;

    public SearchFilterCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, String query, ResultListener listener) {
        this.activity = integrationSearchFilterActivity;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        IntegrationSearchFilterActivity integrationSearchFilterActivity = this.activity;
        String query = this.query;
        ResultListener listener = this.listener;
        // A null activity throws here, before anything is posted.
        Objects.requireNonNull(integrationSearchFilterActivity);
        integrationSearchFilterActivity.runOnUiThread(new SearchFilterResultRunnable(integrationSearchFilterActivity, success, results, query, listener));
    }
}
