/*
 * Robolectric tests for the web-based screens: preview, web checkout, pick-up and showcase. Each
 * test opens its activity with TestShop.open and a single extra, then drives the WebView through
 * its shadow by calling client callbacks, the JavaScript bridge or scroll positions directly
 * instead of loading real pages. request builds a minimal main-frame GET request, so
 * shouldOverrideUrlLoading can be tried with any URL.
 */
package com.belrito.base.activity;

import static com.belrito.TestShop.open;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import com.belrito.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Passed to several screens as the "url" extra. No test fetches it.
     */
    static final String CHECKOUT = "https://shop/checkouts/1";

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

    @Test
    public void previewPageShowsProgressTheBridgeHidesItAndProductLinksAreHandedToTheSystem() {
        var activity = open(CommonPreviewWebViewActivity.class, "from", "message");
        var client = shadowOf(activity.webView).getWebViewClient();
        // Page start must show the progress bar. Page finish must inject a script that reports the
        // current URL through the "android" bridge, and the bridge call hides the bar once the
        // main looper runs.
        client.onPageStarted(activity.webView, "https://shop/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, "https://shop/");
        assertEquals("javascript:window.android.onUrlChange(window.location.href);", shadowOf(activity.webView).getLastLoadedUrl());
        ((CommonPreviewWebViewActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("android")).onUrlChange("https://shop/");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Product URLs are taken over and handed to an outside activity with the URL as its data.
        // Other shop pages stay in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://shop/products/1")));
        assertEquals("https://shop/products/1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://shop/pages/about")));
    }

    @Test
    public void webCheckoutOpensInTheBrowser() {
        var activity = open(CommonWebCheckoutActivity.class, "url", CHECKOUT);
        activity.findViewById(R.id.openInBrowserButton).performClick();
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(CHECKOUT, intent.getDataString());
    }

    @Test
    public void pickUpPressesTheThirdShippingOption() {
        var activity = open(CommonPickUpActivity.class, "url", CHECKOUT);
        activity.findViewById(R.id.pickUpButton).performClick();
        // The button must load a javascript: URL whose selector ends by clicking the button in the
        // third list item.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("li:nth-child(3) > button').click()"));
    }

    @Test
    public void showcaseBarSlidesAwayOnScrollDownAndBackOnScrollUpWithHistory() {
        var activity = open(CommonShowcaseUrlActivity.class, "url", CHECKOUT);
        // Scrolling down starts hiding the bar. After the animation duration plus a 50 ms margin
        // the bar is gone and the hiding flag is clear.
        activity.webView.scrollTo(0, 200);
        assertTrue(activity.isHidingBar);
        ShadowLooper.idleMainLooper(activity.animationDuration + 50, MILLISECONDS);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertFalse(activity.isHidingBar);
        // A partial scroll up leaves the bar hidden. With back history set, a scroll back to the
        // top shows it again.
        activity.webView.scrollTo(0, 100);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        shadowOf(activity.webView).setCanGoBack(true);
        activity.webView.scrollTo(0, 0);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }
}
