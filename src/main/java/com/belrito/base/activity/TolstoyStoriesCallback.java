/*
 * Fills the product id into a received HTML template and loads it into a web view on the UI
 * thread, using a base URL built from the stored Tolstoy account number.
 */
package com.belrito.base.activity;

import android.app.Activity;

import com.belrito.base.model.Integration;
import com.belrito.base.view.TouchyWebView;

public class TolstoyStoriesCallback {
    private final Activity activity;
    private final String productId;
    private final TouchyWebView webView;

    public TolstoyStoriesCallback(Activity activity, String productId, TouchyWebView webView) {
        this.activity = activity;
        this.productId = productId;
        this.webView = webView;
    }

    public void onResult(String html) {
        // A null result is ignored and the web view keeps its content; a null productId becomes an
        // empty string in the template.
        if (html == null) {
            return;
        }
        String page = html.replace("{{productId}}", productId == null ? "" : productId);
        activity.runOnUiThread(() -> webView.loadDataWithBaseURL(
                "https://" + Integration.getIntegrationValue("tolstoy", "accountNumber"),
                page, "text/html; charset=utf-8", "UTF-8", null));
    }
}
