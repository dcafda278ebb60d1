/*
 * Decides from a size chart response body whether the product page shows its size chart row.
 * onResult is reached through the Volley success listener and onError through the error listener.
 * Either way the result is one of two outcomes: setupSizeChart is called on the activity, or the
 * row is hidden and its click handler removed.
 */
package kiwi;

import android.app.Activity;
import android.view.*;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.json.*;

import sizechart.SizeChart;

public class KiwiSizeChartCallback {
    private final Activity activity;
    private final ViewGroup sizeChartLy;
    private final SizeChart sizeChart;

    public KiwiSizeChartCallback(Activity activity, ViewGroup sizeChartLy, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChartLy = sizeChartLy;
        this.sizeChart = sizeChart;
    }

    /**
     * A body counts as a chart only when it parses and its data object has at least one key.
     * Invalid JSON, a missing data key or {"data":{}} all fall through to onError. The activity
     * must be a Theme1ProductDetailActivity, or the cast throws.
     */
    public void onResult(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            if (answer.optJSONObject("data") != null && answer.optJSONObject("data").length() > 0) {
                ((Theme1ProductDetailActivity) activity).setupSizeChart(sizeChartLy, sizeChart);
                return;
            }
        } catch (JSONException ignored) {
        }
        onError();
    }

    public void onError() {
        sizeChartLy.setVisibility(View.GONE);
        sizeChartLy.setOnClickListener(null);
    }
}
