/*
 * Robolectric tests for Theme1ProductDetailActivity. Each test starts from the sample product, a
 * ThemeConfig with BLOCK variant selectors and an AppConfig, all saved in Realm. Tests turn on
 * integrations and config flags, open the screen through an ActivityController, and check prices
 * and quantity, variant chips, stories, recently viewed products, favourites, sharing, tabs, size
 * charts, customising, recommendations, the entry animation, the gallery, tracking logs and
 * reviews. Network answers come either from TestShop or from the local Volley server in
 * ProductTestSupport, depending on the test.
 */
package com.belrito.theme1;

import static com.belrito.BelritoApplication.instance;
import static com.belrito.TestShop.*;
import static com.belrito.theme1.ProductTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.belrito.R;
import com.belrito.base.activity.*;
import com.belrito.base.model.*;
import com.belrito.base.service.RebuyService;
import com.belrito.base.util.*;
import com.belrito.theme1.activity.*;

import events.*;
import events.BasketRefreshCallback;
import io.realm.Realm;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Theme1ProductDetailActivityTest {
    private Product product;
    /**
     * Both configs are saved in setUp before a test changes them, and a test may change them again
     * before opening the screen.
     */
    private final ThemeConfig theme = new ThemeConfig();
    private final AppConfig app = new AppConfig();

    @After
    public void tearDown() {
        clean();
    }

    @Before
    public void setUp() throws Exception {
        product = reset();
        theme.variantSelectorType = "BLOCK";
        save(theme, app);
    }

    private ActivityController<Theme1ProductDetailActivity> controller(String productId, boolean animation) {
        // The intent carries the product id to show and whether to play the entry animation.
        return Robolectric.buildActivity(Theme1ProductDetailActivity.class, new Intent().putExtra("productId", productId).putExtra("animation", animation));
    }

    private Theme1ProductDetailActivity open() {
        Theme1ProductDetailActivity activity = controller(product.shopifyId, false).setup().get();
        // Runs main-looper tasks posted within 300 ms of creation, so delayed UI setup is finished
        // before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void chooseFirstVariant(Activity activity) {
        RecyclerView chips = activity.findViewById(R.id.variantInfoRv);
        // The chips list is laid out by hand so child 0 exists to be clicked. Clicking a selected
        // chip again clears the selection.
        chips.measure(1000, 200);
        chips.layout(0, 0, 1000, 200);
        chips.getChildAt(0).performClick();
    }

    @Test
    public void unknownProductFinishes() {
        // Product 404 is neither saved nor served, so creating the screen finishes it at once.
        assertTrue(controller("gid://shopify/Product/404", true).setup().get().isFinishing());
    }

    @Test
    public void titlePricesAndQuantityRowFollowTheProductAndTheme() {
        theme.quantityHidden = true;
        Theme1ProductDetailActivity activity = open();
        // R.id.price shows the compare-at price, 49.9, struck through, while the sale price is
        // drawn in base_dark_pink.
        assertEquals("49.9 USD", text(activity, R.id.price));
        assertNotEquals(0, activity.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(activity.getColor(R.color.base_dark_pink), activity.salePriceTv.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.quantityRoot).getVisibility());
        activity.plusIv.performClick();
        activity.plusIv.performClick();
        activity.minusIv.performClick();
        // The quantity starts at 1 and changes by one per tap: 1 + 1 + 1 − 1 = 2. This holds even
        // though the row is hidden.
        assertEquals("2", activity.ammount.getText().toString());
    }

    @Test
    public void blockSelectorsSelectAndClearTheirScreensVariant() {
        integration("instalments", "count", "3");
        // A second screen for the same product is created and stopped behind. Its selection stays
        // null, which shows each screen keeps its own variant.
        ActivityController<Theme1ProductDetailActivity> behind = controller(product.shopifyId, false).setup().pause().stop();
        Theme1ProductDetailActivity activity = open();
        assertEquals("Size", text(activity, R.id.variantTypeTv));
        chooseFirstVariant(activity);
        assertEquals(product.getVariants().get(0), activity.getSelectedVariant());
        assertNull(behind.get().getSelectedVariant());
        // With the count set to 3, the 39.9 price gives 39.9 / 3 = 13.30 per instalment.
        assertEquals("Pay in 3 instalments of 13.30 USD", activity.instalmentTitleTv.getText().toString());
        chooseFirstVariant(activity);
        assertNull(activity.getSelectedVariant());
    }

    @Test
    public void openingLoadsTheStoriesStripAndRecentlyViewedProducts() {
        // enableOnPdp turns the stories strip on for this screen, and accountNumber becomes its
        // base URL.
        integration("tolstoy", "enableOnPdp", "true", "accountNumber", "acc1");
        app.recentlyViewedActive = true;
        // 25 products are recorded, but the recently viewed list is expected to hold only 20.
        for (int i = 0; i < 25; i++) {
            instance.addRecentlyViewedProduct(product("gid://shopify/Product/x" + i));
        }
        Theme1ProductDetailActivity activity = open();
        WebView stories = activity.findViewById(R.id.tolstoyWebview);
        assertEquals("https://acc1", shadowOf(stories).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(stories).getLastLoadDataWithBaseURL().data.contains(product.shopifyId));
        assertEquals(20, ((RecyclerView) activity.findViewById(R.id.recentlyViewedRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void heartShareFeedbackAndBack() throws Exception {
        app.feedbackActive = true;
        integration("firebase");
        integration("branch");
        // Price and compare-at price are cleared and saved, so the screen opens with no prices.
        product.price = product.compareAtPrice = null;
        save(product);
        Theme1ProductDetailActivity activity = open();
        // Logs from opening are cleared, so exactly one Branch entry must come from the heart tap.
        ShadowLog.clear();
        activity.favoriteView.performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Branch").size());
        assertTrue(activity.favoriteView.isActivated());
        // The favourite is kept both in the "favoriteteList" preference set and on the Realm
        // product.
        assertTrue(instance.preferences.getStringSet("favoriteteList", null).contains(product.shopifyId));
        assertTrue(RealmHelper.getProduct(Realm.getDefaultInstance(), product.shopifyId).isFavorite());
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class).setup().get();
        // After the main activity has loaded its items, a newly opened detail screen must still
        // show the heart as active.
        await(() -> main.adapter.getItemCount() > 0);
        assertTrue(open().favoriteView.isActivated());
        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser. The shared text is in the wrapped EXTRA_INTENT and starts with
        // the product title.
        assertTrue(((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Linen Shirt"));
        activity.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_button).getVisibility());
    }

    @Test
    public void optionlessProductHidesSelectorsAndAddsToCartWithTheAnimationOrSendsItsVariantToCustomise() throws Exception {
        product.variantTypes.clear();
        // Removing variant "M" leaves only variant "…/11". This is why customising sends variantId
        // 11 below.
        product.variants.remove(1);
        integration("zakeke");
        // Customising only shows for products with this tag while the zakeke integration is on.
        product.tags.add("zakeke-product-tag");
        Theme1ProductDetailActivity activity = open();
        assertEquals(View.GONE, activity.variantLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_variant_stock_layout).getVisibility());
        assertEquals(CommonFunctions.getButtonTextColor(), activity.addtoCart.getCurrentTextColor());
        activity.addtoCart.performClick();
        assertEquals(View.VISIBLE, activity.getAnimationView().getVisibility());
        // The add-to-cart animation hides itself after it plays.
        await(() -> activity.getAnimationView().getVisibility() == View.GONE);
        activity.customizeLy.performClick();
        assertEquals(11, shadowOf(activity).getNextStartedActivity().getLongExtra("variantId", 0));
    }

    @Test
    public void tabsComeFromPagesFetchedByIdAndByTag() throws Exception {
        theme.productTabsActive = true;
        theme.productPageConfig = new Gson().fromJson("{productInfoTabs:[{type:PAGEID,tabData:{pageId:'1'}}]}", ProductPageConfig.class);
        // A tag of the form "__tab:<handle>" adds a tab fetched by tag, next to the page fetched
        // by id 1.
        product.tags.add("__tab:size-guide");
        LinearLayout tabs = open().productInfoTabs;
        // Tabs are added as the pages arrive, so the test waits for five children and then reads
        // the titles at positions 1 and 3.
        await(() -> tabs.getChildCount() == 5);
        assertEquals("Shipping", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Size guide", ((TextView) tabs.getChildAt(3)).getText().toString());
    }

    @Test
    public void kiwiSizeChartIsAskedForThroughVolley() throws Exception {
        integration("sizechart", "provider", "kiwi", "title", "Sizes");
        // The shop domain stored here is sent as the shop parameter of the size-chart request.
        save(new Gson().fromJson("{domain:'belrito.myshopify.com'}", Shop.class));
        answers.put("/size", "{\"data\":{\"chart\":1}}");
        ActivityController<Theme1ProductDetailActivity> controller = controller(product.shopifyId, false);
        // The queue is set on the created activity before setup(), so its onCreate already sends
        // through the local server.
        controller.get().requestQueue = localQueue();
        Theme1ProductDetailActivity activity = controller.setup().get();
        View sizeChart = activity.findViewById(R.id.sizeChartLy);
        await(() -> sizeChart.getVisibility() == View.VISIBLE);
        // "product=1" is the numeric tail of the product id, and "tags=summer" comes from the
        // sample product.
        assertTrue(requests.get(0), requests.get(0).startsWith("/size?shop=belrito.myshopify.com&collections=&tags=summer&product=1&vendor=Belrito&type=Shirts&source="));
        assertEquals("Sizes", text(activity, R.id.sizeChartTv));
        sizeChart.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://app.kiwisizing.com/size?"));
    }

    @Test
    public void customiseYesPutsTheChosenVariantInANewCartTheBasketShows() throws Exception {
        integration("zakeke", "hideAddToCart", "true");
        product.tags.add("zakeke-product-tag");
        Theme1ProductDetailActivity activity = open();
        // hideAddToCart removes the add-to-cart row, which leaves customising as the way to buy.
        assertEquals(View.GONE, activity.addToCartRootLy.getVisibility());
        chooseFirstVariant(activity);
        activity.plusIv.performClick();
        activity.customizeLy.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The customise screen is started from the exact intent the detail screen sent.
        CustomizeProductDetailActivity customise = Robolectric.buildActivity(CustomizeProductDetailActivity.class, started).setup().get();
        customise.findViewById(R.id.addToCartButton).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(customise::isFinishing);
        // The stub basket must hold one unit of variant 11 after the positive answer.
        assertEquals(1, BasketTest.quantity(11));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        // Returning RESULT_OK from customising sets the quantity back to 1, even though it was
        // raised before.
        assertEquals("1", activity.ammount.getText().toString());
        activity.findViewById(R.id.cart_button).performClick();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Linen Shirt × 1", text(basket, R.id.rowText));
    }

    @Test
    public void recommendationsComeFromRebuyThroughVolley() throws Exception {
        theme.recommendedProductsActive = true;
        integration("rebuy", "type", "similar", "limit", "4", "apiKey", "k1");
        answers.put("/api/v1/products/similar_products", "{\"data\":[{\"id\":7,\"title\":\"Wool Hat\",\"variants\":[{\"price\":\"15.00\"}]}]}");
        // The queue is static, so it is set before the screen opens, and clean() clears it
        // afterwards.
        RebuyService.requestQueue = localQueue();
        Theme1ProductDetailActivity activity = open();
        await(() -> activity.getRecommendedProducts().size() == 1);
        assertEquals("Wool Hat", activity.getRecommendedProducts().get(0).getTitle());
        // The query carries the API key, the limit and the numeric product id. It ends with a time
        // value that the test does not check.
        assertTrue(requests.get(0).startsWith("/api/v1/products/similar_products?key=k1&limit=4&shopify_product_ids=1&time="));
    }

    @Test
    public void recommendationsComeFromTheStorefrontWithoutRebuy() throws Exception {
        theme.recommendedProductsActive = true;
        Theme1ProductDetailActivity activity = open();
        await(() -> !activity.getRecommendedProducts().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendedLy).getVisibility());
        // Without Rebuy, recommendations come from the stub storefront and must leave out the
        // product being shown.
        assertTrue(activity.getRecommendedProducts().stream().noneMatch(p -> p.shopifyId.equals(product.shopifyId)));
    }

    @Test
    public void entryAnimationRevealsThePagerAndImageAreaIsSizedAndStopReleasesTheScreen() {
        ActivityController<Theme1ProductDetailActivity> controller = controller(product.shopifyId, true).setup();
        Theme1ProductDetailActivity activity = controller.get();
        // With animation on, the pager starts at alpha 0.1 and reaches 1 after 900 ms of
        // main-looper time.
        assertEquals(0.1f, activity.image_pager.getAlpha(), 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(1f, activity.image_pager.getAlpha(), 0.001f);
        // The image area is square: its height equals the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.imageRootLy.getLayoutParams().height);
        controller.pause().stop().destroy();
        // Destroying the screen clears its WebView and favourite view references.
        assertNull(activity.getWebView());
        assertNull(activity.favoriteView);
    }

    @Test
    public void galleryFollowsMediaEventsAndFullScreenVideo() {
        product.media = List.of(new Media("https://cdn.example/a.png?v=1", "IMAGE"), new Media("https://cdn.example/b.mp4", "VIDEO"));
        Theme1ProductDetailActivity activity = open();
        // The posted URL has a query string, yet it still selects the video at index 1.
        EventBus.getDefault().post(new MediaSelectEvent("https://cdn.example/b.mp4?width=100"));
        assertEquals(1, activity.image_pager.getCurrentItem());
        // Posting the video media with position 1500 opens it full screen at that position.
        EventBus.getDefault().post(new BasketRefreshCallback(product.media.get(1), 1500L));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1500L, started.getLongExtra("media_position", 0));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("media_position", 2500L));
        // The position returned from full screen, 2500, is applied to the first player.
        assertEquals(2500L, activity.getBig_picture_adapter().players.get(0).getCurrentPosition());
    }


    @Test
    public void openingReportsTheViewToTheTrackersAndShowsTheBackendsRatingSummaryWhichOpensTheReviews() throws Exception {
        integration("facebook", "appId", "fb1");
        integration("klaviyo", "publicKey", "pk");
        for (String name : List.of("review", "appsflyer", "firebase", "branch", "tracking")) {
            integration(name);
        }
        ShadowLog.clear();
        Theme1ProductDetailActivity activity = open();
        // All logs are joined as "tag: msg" lines, so a failed assertion prints the full log.
        String log = ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).reduce("", (a, b) -> a + "\n" + b);
        for (String logged : List.of("PRODUCT_DETAIL/Linen Shirt", "AppEventsLogger: fb_mobile_content_view 39.9", "Klaviyo: POST", "Product Viewed",
                "Tracker: productDetail", "AppsFlyer: af_content_view", "FirebaseAnalytics: view_item", "Branch: VIEW_ITEM")) {
            assertTrue(log, log.contains(logged));
        }
        await(() -> activity.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE);
        // The rating count and average come from the stub backend, and the summary appears only
        // once they arrive.
        assertEquals("(2)", text(activity, R.id.comment_number));
        assertEquals(4.5f, ((MaterialRatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);
        activity.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        RecyclerView reviews = Robolectric.buildActivity(CommonReviewListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.reviewList);
        // The reviews screen is opened from the started intent and must list both reviews.
        await(() -> reviews.getAdapter().getItemCount() == 2);
    }
}
