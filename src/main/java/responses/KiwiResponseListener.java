/*
 * Hands the raw string body of a successful Volley request to KiwiSizeChartCallback.onResult,
 * which parses it and either shows or hides the size chart.
 */
package responses;

import com.android.volley.Response;

import kiwi.KiwiSizeChartCallback;

public class KiwiResponseListener implements Response.Listener<String> {
    private final KiwiSizeChartCallback callback;

    public KiwiResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResult(response);
    }
}
