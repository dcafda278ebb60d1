/*
 * Forwards predictive search results to the UI thread as a PredictiveSearchEventTask.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

public final class QueryResultListener implements ActivityResultCallback2 {
    public final IntegrationSearchListener listener;
    public final int kind;

    public QueryResultListener(IntegrationSearchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Only kind 1 forwards; any other kind drops the result.
        if (kind == 1) {
            listener.activity.runOnUiThread(new PredictiveSearchEventTask(success, results));
        }
    }
}
