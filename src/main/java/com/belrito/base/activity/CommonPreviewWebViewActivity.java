/*
 * Shows a preview web page whose URL is the preview base string, then the from extra, then the
 * preview access token as a token query parameter. PreviewWebViewClient handles the page events
 * and holds the activity, so it can reach the progress bar. A JsBridge is exposed to page scripts
 * under the name android.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;

public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public View progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.addJavascriptInterface(new JsBridge(this), "android");
        // Example: base string B, from "home" and token abc give "Bhome?token=abc".
        webView.loadUrl(getString(R.string.preview_web_url) + getIntent().getStringExtra("from")
                + "?token=" + BelritoApplication.instance.previewAccessToken);
    }

    public static class JsBridge {
        public final CommonPreviewWebViewActivity outer;

        public JsBridge(CommonPreviewWebViewActivity outer) {
            this.outer = outer;
        }

        /**
         * Page scripts call this as android.onUrlChange on a WebView background thread, so the
         * work is posted to the UI thread as a DispatchTask created with 1.
         */
        @JavascriptInterface
        public void onUrlChange(String url) {
            outer.runOnUiThread(new DispatchTask(this, 1));
        }
    }
}
