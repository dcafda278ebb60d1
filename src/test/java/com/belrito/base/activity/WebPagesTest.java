package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    <T extends android.app.Activity> T open(Class<T> screen, String url) {
        return Robolectric.buildActivity(screen, new Intent(BelritoApplication.instance, screen).putExtra("url", url)).setup().get();
    }

    @Test
    public void previewPageShowsProgressAndReportsItsUrlToTheBridge() {
        CommonPreviewWebViewActivity activity = open(CommonPreviewWebViewActivity.class, null);
        ShadowWebView web = shadowOf(activity.webView);
        web.performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals("javascript:window.android.onUrlChange(window.location.href);", web.getLastLoadedUrl());
        ((CommonPreviewWebViewActivity.JsBridge) web.getJavascriptInterface("android")).onUrlChange("https://shop/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void previewPageHandsProductLinksToTheSystem() {
        CommonPreviewWebViewActivity activity = open(CommonPreviewWebViewActivity.class, null);
        WebView webView = activity.webView;
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://shop/products/1")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop/products/1", intent.getDataString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://shop/pages/about")));
    }

    @Test
    public void webCheckoutOpensInTheBrowser() {
        CommonWebCheckoutActivity activity = open(CommonWebCheckoutActivity.class, "https://shop/checkouts/1");
        activity.findViewById(R.id.openInBrowserButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop/checkouts/1", intent.getDataString());
    }

    @Test
    public void pickUpPressesTheThirdShippingOption() {
        CommonPickUpActivity activity = open(CommonPickUpActivity.class, "https://shop/checkouts/1");
        activity.findViewById(R.id.pickUpButton).performClick();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("ul > li:nth-child(3) > button').click()"));
    }
}
