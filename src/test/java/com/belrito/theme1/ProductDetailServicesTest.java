package com.belrito.theme1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.model.*;
import com.belrito.base.service.RebuyService;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import events.BasketRefreshCallback;
import events.MediaSelectEvent;

/** D13, D15, D16, D19, D22, D24: what the product screen fetches, plays and reports. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailServicesTest {
    private Product product;
    private ThemeConfig theme;

    @After
    public void tearDown() {
        ProductTestSupport.clean();
    }

    @Before
    public void setUp() throws Exception {
        product = ProductTestSupport.reset();
        theme = new ThemeConfig();
        theme.variantSelectorType = "DROPDOWN";
        ProductTestSupport.save(theme);
    }

    private ActivityController<Theme1ProductDetailActivity> controller() {
        return Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                new Intent(BelritoApplication.instance, Theme1ProductDetailActivity.class).putExtra("productId", product.shopifyId));
    }

    @Test
    public void tabsComeFromPagesFetchedByIdAndByTag() throws Exception {
        theme.productTabsActive = true;
        ProductInfoTab tab = new ProductInfoTab();
        tab.type = "PAGEID";
        tab.tabData = new ProductInfoTab.TabData();
        tab.tabData.pageId = "1";
        theme.productPageConfig = new ProductPageConfig();
        theme.productPageConfig.productInfoTabs = Arrays.asList(tab);
        product.tags.add("__tab:size-guide");
        product.descriptionHtml = "<p>Linen.</p>";
        LinearLayout tabs = controller().setup().get().productInfoTabs;
        ProductTestSupport.await(() -> tabs.getChildCount() == 5);
        assertEquals("Shipping", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Size guide", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void kiwiSizeChartIsAskedForThroughVolley() throws Exception {
        ProductTestSupport.integration("sizechart", "provider", "kiwi", "title", "Sizes");
        Shop shop = new Shop();
        shop.domain = "belrito.myshopify.com";
        ProductTestSupport.save(shop);
        ProductTestSupport.answers.put("/size", "{\"data\":{\"chart\":1}}");
        ActivityController<Theme1ProductDetailActivity> controller = controller();
        controller.get().requestQueue = ProductTestSupport.localQueue();
        Theme1ProductDetailActivity activity = controller.setup().get();
        View sizeChart = activity.findViewById(R.id.sizeChartLy);
        ProductTestSupport.await(() -> sizeChart.getVisibility() == View.VISIBLE);
        String asked = ProductTestSupport.requests.get(0);
        assertTrue(asked, asked.startsWith("/size?shop=belrito.myshopify.com&collections=&tags=summer&product=1&vendor=Belrito&type=Shirts&source=shopney"));
        TextView title = activity.findViewById(R.id.sizeChartTv);
        assertEquals("Sizes", title.getText().toString());
        assertNotEquals(0, title.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        sizeChart.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://app.kiwisizing.com/size?"));
    }

    @Test
    public void ratingSummaryComesFromTheBackend() throws Exception {
        ProductTestSupport.integration("review");
        Theme1ProductDetailActivity activity = controller().setup().get();
        LinearLayout rating = activity.findViewById(R.id.ratingBarLinearLayoutRB);
        ProductTestSupport.await(() -> rating.getVisibility() == View.VISIBLE);
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.comment_number)).getText().toString());
        assertEquals(4.5f, ((MaterialRatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);
    }

    @Test
    public void recommendationsComeFromRebuyThroughVolley() throws Exception {
        theme.recommendedProductsActive = true;
        ProductTestSupport.integration("rebuy", "type", "similar", "limit", "4", "apiKey", "k1");
        ProductTestSupport.answers.put("/api/v1/products/similar_products",
                "{\"data\":[{\"id\":7,\"title\":\"Wool Hat\",\"variants\":[{\"price\":\"15.00\"}]}]}");
        RebuyService.requestQueue = ProductTestSupport.localQueue();
        Theme1ProductDetailActivity activity = controller().setup().get();
        ProductTestSupport.await(() -> activity.getRecommendedProducts().size() == 1);
        assertEquals("Wool Hat", activity.getRecommendedProducts().get(0).getTitle());
        assertTrue(ProductTestSupport.requests.get(0).startsWith("/api/v1/products/similar_products?key=k1&limit=4&shopify_product_ids=1&time="));
    }

    @Test
    public void recommendationsComeFromTheStorefrontWithoutRebuy() throws Exception {
        theme.recommendedProductsActive = true;
        Theme1ProductDetailActivity activity = controller().setup().get();
        ProductTestSupport.await(() -> !activity.getRecommendedProducts().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendedLy).getVisibility());
        assertTrue(activity.getRecommendedProducts().stream().noneMatch(p -> p.shopifyId.equals(product.shopifyId)));
    }

    @Test
    public void galleryFollowsMediaEventsAndFullScreenVideo() {
        product.media = Arrays.asList(new Media("https://cdn.example/a.png?v=1", "IMAGE"), new Media("https://cdn.example/b.mp4", "VIDEO"));
        Theme1ProductDetailActivity activity = controller().setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EventBus.getDefault().post(new MediaSelectEvent("https://cdn.example/b.mp4?width=100"));
        assertEquals(1, activity.image_pager.getCurrentItem());
        EventBus.getDefault().post(new BasketRefreshCallback(product.media.get(1), 1500L));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1500L, started.getLongExtra("media_position", 0));
        assertEquals(product.media.get(1).url, ((Media) started.getSerializableExtra("media")).url);
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("media_position", 2500L));
        assertEquals(2500L, activity.getBig_picture_adapter().players.get(0).getCurrentPosition());
    }

    @Test
    public void productViewIsReportedToTheTrackers() {
        ProductTestSupport.integration("facebook", "appId", "fb1");
        ProductTestSupport.integration("klaviyo", "publicKey", "pk");
        ProductTestSupport.integration("appsflyer");
        ProductTestSupport.integration("firebase");
        ProductTestSupport.integration("branch");
        ProductTestSupport.integration("tracking");
        ShadowLog.clear();
        controller().setup();
        String log = ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).reduce("", (a, b) -> a + "\n" + b);
        assertTrue(log, log.contains("FirebaseAnalytics: screen_view") && log.contains("PRODUCT_DETAIL/Linen Shirt"));
        assertTrue(log, log.contains("AppEventsLogger: fb_mobile_content_view 39.9"));
        assertTrue(log, log.contains("Klaviyo: POST") && log.contains("Product Viewed"));
        assertTrue(log, log.contains("Tracker: productDetail") && log.contains("price=49.9"));
        assertTrue(log, log.contains("Branch: VIEW_ITEM") || log.contains("Branch: view_item"));
        assertTrue(log, log.contains("AppsFlyer: af_content_view"));
        assertTrue(log, log.contains("FirebaseAnalytics: view_item"));
    }
}
