/*
 * Shows a page in an ObservableWebView whose scroll changes go to WebViewScrollListener, beside a
 * bottom bar that can be revealed. PageLoader starts from the "url" and "fallbackUrl" extras at
 * index 0 by running ShowcaseUrlRunnable. Its ResultCallback reads the "body" field of the first
 * result, turns it into a content URL through CommonFunctions.prepareContentUrl and loads it into
 * the activity's web view on the UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.R;
import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.ObservableWebView;

import graphql.ResponseObject;

public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public View bottomBar;
    public boolean isHidingBar;
    public long animationDuration = 300L;
    public ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        bottomBar = findViewById(R.id.bottomBar);
        webView = findViewById(R.id.webView);
        webView.setOnScrollChangedListener(new WebViewScrollListener(this));
        new PageLoader(this).load(getIntent().getStringExtra("url"), getIntent().getStringExtra("fallbackUrl"), 0);
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public static class PageLoader {
        public final CommonShowcaseUrlActivity activity;

        public PageLoader(CommonShowcaseUrlActivity activity) {
            this.activity = activity;
        }

        public void load(String url, String fallbackUrl, int index) {
            // The runnable runs directly on the calling thread and is not posted anywhere.
            new ShowcaseUrlRunnable(this, url, fallbackUrl, index).run();
        }

        public static class ResultCallback implements ActivityResultCallback2 {
            public final PageLoader loader;

            public ResultCallback(PageLoader loader) {
                this.loader = loader;
            }

            @Override
            public void onComplete(boolean success, Object[] results) {
                // On failure nothing is loaded, so the web view keeps whatever it showed.
                if (success) {
                    String body = (String) ((ResponseObject) results[0]).get("body");
                    // The callback is not assumed to arrive on the main thread, so the WebView
                    // call is posted there, since WebView must be used on the UI thread.
                    loader.activity.runOnUiThread(() -> loader.activity.webView.loadUrl(CommonFunctions.prepareContentUrl(body, true)));
                }
            }
        }
    }
}
