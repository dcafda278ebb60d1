package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.model.Product;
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

import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import server.ShopServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        dialog.findViewById(resources.R.id.alertButtonTv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orderNoteButtonOpensTheNoteEditorUnlessLoading() {
        CommonReviewFragment fragment = WrapTestSupport.show(new CommonReviewFragment(), null);
        View button = fragment.getView().findViewById(resources.R.id.orderNoteButton);
        fragment.loadingOverlay.setVisibility(View.VISIBLE);
        button.performClick();
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        fragment.loadingOverlay.setVisibility(View.GONE);
        button.performClick();
        assertEquals(CommonOrderNoteActivity.class.getName(),
                shadowOf(fragment.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickAddSheetOpensTheStoredProductOnly() {
        Product product = new Product();
        product.shopifyId = "gid://shopify/Product/1";
        QuickAddToCartBottomSheetFragment sheet =
                QuickAddToCartBottomSheetFragment.newInstance(product, new ArrayList<>(List.of(product.shopifyId, "p2")), 0);
        sheet.show(WrapTestSupport.show(new CommonReviewFragment(), null).getParentFragmentManager(), "quickAdd");
        ShadowLooper.idleMainLooper();
        View title = sheet.getView().findViewById(resources.R.id.quickAddTitleTv);
        title.performClick();
        assertNull(shadowOf(sheet.requireActivity()).getNextStartedActivity());
        RealmHelper.saveAll(Collections.singletonList(product));
        title.performClick();
        Intent intent = shadowOf(sheet.requireActivity()).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(product.shopifyId, intent.getStringExtra("productId"));
        assertEquals(2, intent.getStringArrayListExtra("productIdList").size());
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
    }

    /** The page screen for a page on the server, or for one only stored (the untitled page 9). */
    private static CommonPageFragment showPage(String pageId) throws Exception {
        ShopPage untitled = new ShopPage();
        untitled.id = "gid://shopify/Page/9";
        untitled.title = "";
        untitled.body = "<p>Draft</p>";
        RealmHelper.saveAll(Collections.singletonList(untitled));
        Bundle arguments = new Bundle();
        arguments.putString("pageId", pageId);
        CommonPageFragment fragment = WrapTestSupport.show(new CommonPageFragment(), arguments);
        WrapTestSupport.await(() -> shadowOf(fragment.webView).getLastLoadedUrl() != null);
        return fragment;
    }

    @Test
    public void pageBodyLoadsAndAPageViewIsLoggedForATitledPage() throws Exception {
        ShadowLog.clear();
        CommonPageFragment fragment = showPage("gid://shopify/Page/1");
        assertEquals("Shipping", fragment.page.getTitle());
        assertEquals(CommonFunctions.prepareContentUrl("<p>We ship in 2 days.</p>", true),
                shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("page_title=Shipping"));
        ShadowLog.clear();
        showPage("gid://shopify/Page/9");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void backGoesBackInThePageHistoryOnlyWhenThereIsOne() throws Exception {
        CommonPageFragment fragment = showPage("gid://shopify/Page/1");
        View back = fragment.getView().findViewById(resources.R.id.backButton);
        back.performClick();
        assertEquals(0, shadowOf(fragment.webView).getGoBackInvocations());
        shadowOf(fragment.webView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
    }

    @Test
    public void loadedPageFadesTheProgressViewOut() throws Exception {
        CommonPageFragment fragment = showPage("gid://shopify/Page/1");
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "about:blank");
        assertTrue(fragment.animating);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, fragment.progressView.getVisibility());
        assertFalse(fragment.animating);
    }
}
