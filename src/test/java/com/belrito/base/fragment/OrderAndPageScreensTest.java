package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.model.ShopPage;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.RealmHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import server.ShopServer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderAndPageScreensTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = WrapTestSupport.startServer(2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CommonOrderFragment showOrders(String token) {
        BelritoApplication.instance.preferences.edit().putString("customerAccessToken", token).commit();
        return WrapTestSupport.show(new CommonOrderFragment(), null);
    }

    @Test
    public void orderHistoryListsTheCustomersOrders() throws Exception {
        CommonOrderFragment fragment = showOrders("customer-token-1");
        WrapTestSupport.await(() -> fragment.orderRecyclerView.getAdapter() != null);
        OrderShopifyAdapter adapter = (OrderShopifyAdapter) fragment.orderRecyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    @Test
    public void orderErrorHidesTheLoaderAndShowsTheMessage() throws Exception {
        CommonOrderFragment fragment = showOrders("unknown-token");
        WrapTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals("WARNING", ((TextView) dialog.findViewById(resources.R.id.alertTitleTv)).getText().toString());
        assertEquals("Customer not found", ((TextView) dialog.findViewById(resources.R.id.alertMessageTv)).getText().toString());
    }

    private static CommonPageFragment showPage(String title) {
        ShopPage page = new ShopPage();
        page.id = "gid://shopify/Page/1";
        page.title = title;
        page.body = "<p>We ship in 2 days.</p>";
        RealmHelper.saveAll(Collections.singletonList(page));
        Bundle arguments = new Bundle();
        arguments.putString("pageId", page.id);
        CommonPageFragment fragment = WrapTestSupport.show(new CommonPageFragment(), arguments);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void pageBodyLoadsAndAPageViewIsLoggedForATitledPage() {
        ShadowLog.clear();
        CommonPageFragment fragment = showPage("Shipping");
        assertEquals(CommonFunctions.prepareContentUrl("<p>We ship in 2 days.</p>", true),
                shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("page_title=Shipping"));
        ShadowLog.clear();
        showPage("");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void backGoesBackInThePageHistoryOnlyWhenThereIsOne() {
        CommonPageFragment fragment = showPage("Shipping");
        View back = fragment.getView().findViewById(resources.R.id.backButton);
        back.performClick();
        assertEquals(0, shadowOf(fragment.webView).getGoBackInvocations());
        shadowOf(fragment.webView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
    }

    @Test
    public void loadedPageFadesTheProgressViewOut() {
        CommonPageFragment fragment = showPage("Shipping");
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "about:blank");
        assertTrue(fragment.animating);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, fragment.progressView.getVisibility());
        assertFalse(fragment.animating);
    }
}
