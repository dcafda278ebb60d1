/*
 * Routes any Volley request error to the size chart callback's onError, which hides the size chart
 * row; the error itself is not inspected.
 */
package kiwi;

import com.android.volley.*;

public class KiwiErrorListener implements Response.ErrorListener {
    private final KiwiSizeChartCallback callback;

    public KiwiErrorListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError();
    }
}
