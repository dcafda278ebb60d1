/*
 * Runs checkout inside a JavaScript-enabled WebView opened at the "url" extra and reports
 * RESULT_OK to the caller once a finished page URL looks like a thank-you page.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // matches needs the whole URL to fit, with any one character between "thank" and
                // "you": ".../thank_you" and ".../thank-you/12" count, but ".../thankyou" does
                // not.
                if (url.matches(".*/thank.you.*")) {
                    // Only the result is set; the screen stays open.
                    setResult(RESULT_OK);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.openInBrowserButton).setOnClickListener(new ClickActionListener(this, 1));
    }
}
