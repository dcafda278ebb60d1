/*
 * Robolectric tests for fragments around orders, reviews, quick-add and shop pages, each hosted
 * with show from WrapTestSupport. They check the error dialog shown for an unknown customer token,
 * that order-note and quick-add taps start an activity only when allowed, and how a page fragment
 * loads its body, logs a page view and handles back. showPage returns once the page WebView has
 * loaded some URL.
 */
package com.belrito.base.fragment;

import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.model.*;
import com.belrito.base.util.*;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OrderAndPageScreensTest extends WrapTestSupport {

    @Test
    public void orderErrorHidesTheLoaderAndShowsTheMessageUntilClosed() throws Exception {
        // A token the test shop does not recognise makes the order load fail.
        signIn("unknown-token");
        CommonOrderFragment fragment = show(new CommonOrderFragment(), null);
        Dialog dialog = dialog();
        // The loader must be hidden and the dialog must read "WARNING" and "Customer not found"
        // until its button closes it.
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals("WARNING Customer not found", text(dialog, resources.R.id.alertTitleTv) + " " + text(dialog, resources.R.id.alertMessageTv));
        dialog.findViewById(resources.R.id.alertButtonTv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orderNoteButtonOpensTheNoteEditorUnlessLoading() {
        CommonReviewFragment fragment = show(new CommonReviewFragment(), null);
        View button = fragment.getView().findViewById(resources.R.id.orderNoteButton);
        // While the loading overlay is visible the button must start nothing. Once the overlay is
        // gone the same click opens the note editor.
        fragment.loadingOverlay.setVisibility(View.VISIBLE);
        button.performClick();
        assertNull(started(fragment));
        fragment.loadingOverlay.setVisibility(View.GONE);
        button.performClick();
        assertEquals(CommonOrderNoteActivity.class.getName(), started(fragment).getComponent().getClassName());
    }

    @Test
    public void quickAddSheetOpensTheStoredProductOnly() {
        Product product = new Product();
        product.shopifyId = "gid://shopify/Product/1";
        // The sheet receives the product, a two-entry id list and index 0.
        var sheet = QuickAddToCartBottomSheetFragment.newInstance(product, new ArrayList<>(List.of(product.shopifyId, "p2")), 0);
        sheet.show(show(new CommonReviewFragment(), null).getParentFragmentManager(), "quickAdd");
        ShadowLooper.idleMainLooper();
        View title = sheet.getView().findViewById(resources.R.id.quickAddTitleTv);
        // Before the product is stored the tap starts nothing. After it is saved, the tap opens
        // the product screen with the id and the whole list, and the sheet leaves once the looper
        // runs.
        title.performClick();
        assertNull(started(sheet));
        RealmHelper.saveAll(List.of(product));
        title.performClick();
        var intent = started(sheet);
        assertEquals(Theme1ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(product.shopifyId, intent.getStringExtra("productId"));
        assertEquals(2, intent.getStringArrayListExtra("productIdList").size());
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
    }

    /**
     * Passes pageId as an argument and polls until the WebView has a loaded URL, so callers can
     * read it right away.
     */
    private static CommonPageFragment showPage(String pageId) throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString("pageId", pageId);
        CommonPageFragment fragment = show(new CommonPageFragment(), arguments);
        await(() -> shadowOf(fragment.webView).getLastLoadedUrl() != null);
        return fragment;
    }

    @Test
    public void pageBodyLoadsAndAPageViewIsLoggedForATitledPage() throws Exception {
        ShadowLog.clear();
        CommonPageFragment fragment = showPage("gid://shopify/Page/1");
        // The loaded URL must match prepareContentUrl applied to the stored body with true, and a
        // page_title event must be logged.
        assertEquals(CommonFunctions.prepareContentUrl("<p>We ship in 2 days.</p>", true), shadowOf(fragment.webView).getLastLoadedUrl());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("page_title=Shipping"));
        ShadowLog.clear();
        // A page stored without a title must load without logging any analytics event.
        ShopPage untitled = new ShopPage();
        untitled.id = "gid://shopify/Page/9";
        untitled.body = "<p>Draft</p>";
        RealmHelper.saveAll(List.of(untitled));
        showPage(untitled.id);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void loadedPageFadesTheProgressViewOutAndBackGoesBackInThePageHistoryOnlyWhenThereIsOne() throws Exception {
        CommonPageFragment fragment = showPage("gid://shopify/Page/1");
        // Finishing a page starts the progress fade, which 400 ms of looper time must complete.
        shadowOf(fragment.webView).getWebViewClient().onPageFinished(fragment.webView, "about:blank");
        assertTrue(fragment.animating);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, fragment.progressView.getVisibility());
        assertFalse(fragment.animating);
        View back = fragment.getView().findViewById(resources.R.id.backButton);
        // With no back history the click must not reach the WebView. After history is set, one
        // goBack must be recorded.
        back.performClick();
        shadowOf(fragment.webView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
    }
}
