package com.belrito.base.activity;

import static com.belrito.base.activity.ScanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.belrito.BelritoApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {
    CommonShowcaseUrlActivity activity;

    @Before
    public void setUp() throws Exception {
        ScanTestSupport.useShopServer();
        Intent intent = new Intent(BelritoApplication.instance, CommonShowcaseUrlActivity.class)
                .putExtra("fallbackUrl", "https://shop/pages/size-guide");
        activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
    }

    @Test
    public void thePageIsLoadedThroughTheStoreService() throws Exception {
        await(() -> shadowOf(activity.webView).getLastLoadedUrl() != null
                && shadowOf(activity.webView).getLastLoadedUrl().startsWith("data:"));
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        String page = new String(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(page.contains("<p>S, M, L.</p>"));
    }

    @Test
    public void scrollingDownSlidesTheBarAway() {
        activity.webView.scrollTo(0, 200);
        assertTrue(activity.isHidingBar);
        activity.webView.scrollTo(0, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.animationDuration + 50));
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        assertFalse(activity.isHidingBar);
    }

    @Test
    public void scrollingUpBringsTheBarBackWhenThePageHasHistory() {
        activity.bottomBar.setVisibility(View.GONE);
        activity.webView.scrollTo(0, 200);
        activity.webView.scrollTo(0, 100);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        shadowOf(activity.webView).setCanGoBack(true);
        activity.webView.scrollTo(0, 0);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }
}
