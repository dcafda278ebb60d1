package com.belrito.theme1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.model.*;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** D1-D12, D14, D17, D18, D20, D21, D23: the product screen from its own lifecycle and views. */
@RunWith(RobolectricTestRunner.class)
public class Theme1ProductDetailActivityTest {
    private Product product;
    private final ThemeConfig theme = new ThemeConfig();
    private final AppConfig app = new AppConfig();

    @After
    public void tearDown() {
        ProductTestSupport.clean();
    }

    @Before
    public void setUp() throws Exception {
        product = ProductTestSupport.reset();
        theme.variantSelectorType = "BLOCK";
        ProductTestSupport.save(theme, app);
    }

    private ActivityController<Theme1ProductDetailActivity> controller(String productId, boolean animation) {
        return Robolectric.buildActivity(Theme1ProductDetailActivity.class, new Intent(BelritoApplication.instance,
                Theme1ProductDetailActivity.class).putExtra("productId", productId).putExtra("animation", animation));
    }

    private Theme1ProductDetailActivity open() {
        Theme1ProductDetailActivity activity = controller(product.shopifyId, false).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownProductFinishes() {
        assertTrue(controller("gid://shopify/Product/404", false).setup().get().isFinishing());
    }

    @Test
    public void titleAndPricesAreShown() {
        Theme1ProductDetailActivity activity = open();
        assertEquals("Linen Shirt", text(activity, R.id.product_name));
        assertEquals("49.9 USD", text(activity, R.id.price));
        assertNotEquals(0, activity.price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(activity.getColor(R.color.base_dark_pink), activity.salePriceTv.getCurrentTextColor());
        product.formattedCompareAtPrice = null;
        activity = open();
        assertEquals(View.GONE, activity.price.getVisibility());
        assertEquals(activity.getColor(R.color.color_69), activity.salePriceTv.getCurrentTextColor());
    }

    @Test
    public void quantityRowHidesByThemeAndCountsWithPlusMinus() {
        Theme1ProductDetailActivity activity = open();
        activity.plusIv.performClick();
        activity.plusIv.performClick();
        activity.minusIv.performClick();
        assertEquals("2", activity.ammount.getText().toString());
        theme.quantityHidden = true;
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.quantityRoot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.quantityDivider).getVisibility());
        activity.minusIv.performClick();
        assertEquals("1", activity.ammount.getText().toString());
    }

    @Test
    public void blockSelectorsSelectAndClearAVariant() {
        ProductTestSupport.integration("instalments", "count", "3");
        Theme1ProductDetailActivity activity = open();
        assertEquals("Size", text(activity, R.id.variantTypeTv));
        RecyclerView chips = activity.findViewById(R.id.variantInfoRv);
        chips.measure(1000, 200);
        chips.layout(0, 0, 1000, 200);
        chips.getChildAt(0).performClick();
        assertEquals(product.getVariants().get(0), activity.getSelectedVariant());
        assertEquals("Pay in 3 instalments of 13.30 USD", activity.instalmentTitleTv.getText().toString());
        assertEquals("5", activity.variantQuantityTv.getText().toString());
        chips.getChildAt(0).performClick();
        assertNull(activity.getSelectedVariant());
    }

    @Test
    public void optionlessProductHidesSelectorsAndShowsItsStock() {
        product.variantTypes.clear();
        product.variants.remove(1);
        Theme1ProductDetailActivity activity = open();
        assertEquals(View.GONE, activity.variantLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_variant_stock_layout).getVisibility());
    }

    @Test
    public void storiesStripLoadsTheAccountsWidget() {
        ProductTestSupport.integration("tolstoy", "enableOnPdp", "true", "accountNumber", "acc1");
        android.webkit.WebView stories = open().findViewById(R.id.tolstoyWebview);
        assertEquals("https://acc1", shadowOf(stories).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(stories).getLastLoadDataWithBaseURL().data.contains(product.shopifyId));
        assertTrue(stories.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void heartTogglesTheStoredFavourite() {
        Theme1ProductDetailActivity activity = open();
        activity.favoriteView.performClick();
        assertTrue(activity.favoriteView.isActivated());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(product.shopifyId));
        assertTrue(RealmHelper.getProduct(Realm.getDefaultInstance(), product.shopifyId).isFavorite());
        activity.favoriteView.performClick();
        assertFalse(activity.favoriteView.isActivated());
        assertFalse(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(product.shopifyId));
    }

    @Test
    public void shareFeedbackAndBack() {
        app.feedbackActive = true;
        Theme1ProductDetailActivity activity = open();
        activity.findViewById(R.id.share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Linen Shirt"));
        activity.findViewById(R.id.feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_button).getVisibility());
        assertEquals(View.GONE, activity.chat_button.getVisibility());
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addToCartSendsTheVariantAndStopsTheAnimation() throws Exception {
        product.variantTypes.clear();
        product.variants.remove(1);
        Theme1ProductDetailActivity activity = open();
        assertEquals(CommonFunctions.getButtonTextColor(), activity.addtoCart.getCurrentTextColor());
        activity.addtoCart.performClick();
        assertEquals(View.VISIBLE, activity.getAnimationView().getVisibility());
        ProductTestSupport.await(() -> activity.getAnimationView().getVisibility() == View.GONE);
    }

    @Test
    public void customiseOpensTheCustomiserAndItsResultResetsTheQuantity() {
        ProductTestSupport.integration("zakeke", "hideAddToCart", "true");
        product.tags.add("zakeke-product-tag");
        Theme1ProductDetailActivity activity = open();
        assertEquals(View.GONE, activity.addToCartRootLy.getVisibility());
        activity.plusIv.performClick();
        activity.customizeLy.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomizeProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1L, started.getLongExtra("productId", 0));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("1", activity.ammount.getText().toString());
    }

    @Test
    public void recentlyViewedShowsOtherProducts() {
        app.recentlyViewedActive = true;
        for (int i = 0; i < 25; i++) {
            BelritoApplication.instance.addRecentlyViewedProduct(ProductTestSupport.product("gid://shopify/Product/x" + i, "P" + i, 1.0, null));
        }
        Theme1ProductDetailActivity activity = open();
        assertEquals(20, ((RecyclerView) activity.findViewById(R.id.recentlyViewedRecycler)).getAdapter().getItemCount());
        assertEquals(product, BelritoApplication.instance.recentlyViewedProducts.get(0));
    }

    @Test
    public void entryAnimationRevealsThePagerAndImageAreaIsSized() {
        Theme1ProductDetailActivity activity = controller(product.shopifyId, true).setup().get();
        assertEquals(0.1f, activity.image_pager.getAlpha(), 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(1f, activity.image_pager.getAlpha(), 0.001f);
        assertEquals(View.GONE, activity.animationImage.getVisibility());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.imageRootLy.getLayoutParams().height);
    }

    @Test
    public void pauseStopAndDestroyReleaseTheScreen() {
        ActivityController<Theme1ProductDetailActivity> controller = controller(product.shopifyId, false).setup();
        controller.pause().stop().destroy();
        assertNull(controller.get().getWebView());
        assertNull(controller.get().favoriteView);
    }
}
