/*
 * Web client for the preview web view. It shows the activity's progress bar when a page starts.
 * When a page finishes, it asks the page to report its address to a JavaScript bridge named
 * android. Links containing product, order or discount go to an external ACTION_VIEW handler
 * instead of loading in place.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import helpers.CommonHelpers;

public class PreviewWebViewClient extends WebViewClient {

    /**
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url of the page that got updated
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Loads a javascript: URL that runs inside the page and passes window.location.href to
        // window.android.onUrlChange.
        view.loadUrl("javascript:" + "window.android.onUrlChange(" +
                "window.location.href" + ");");
    }

    public final CommonPreviewWebViewActivity activity;
    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) { this.activity = activity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // product, order and discount links are handed to the system
        if (CommonHelpers.urlContains(request, "product") || CommonHelpers.urlContains(request, "order") || CommonHelpers.urlContains(request,
                "discount")) {

            String url = request.getUrl().toString();
            // A missing handler or a bad URL is ignored. True is still returned, so the web view
            // never loads these links itself.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
        else {
            // Every other URL falls through to the default behaviour, which lets the web view load
            // it.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon){
        // This only shows the bar; DispatchTask action 1 hides it again through the bridge's outer
        // activity.
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
}
