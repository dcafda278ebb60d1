package com.belrito.theme1;

import static com.belrito.theme1.ProductTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.AppConfig;
import com.belrito.base.model.Product;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** L1-L7: the theme1 product list rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Theme1ItemListAdapterTest {
    private Product product;
    private AppCompatActivity host;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        product = ProductTestSupport.reset();
        host = Robolectric.setupActivity(AppCompatActivity.class);
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
    }

    private AppConfig appConfig(boolean quickAdd, boolean vendor, boolean stock, String shape) {
        AppConfig config = new AppConfig();
        config.quickAddEnabled = quickAdd;
        config.showVendor = vendor;
        config.showStock = stock;
        config.imageShape = shape;
        ProductTestSupport.save(config);
        return config;
    }

    private Theme1ItemListAdapter.ItemListHolder row(Theme1ItemListAdapter adapter, int position) {
        Theme1ItemListAdapter.ItemListHolder holder = (Theme1ItemListAdapter.ItemListHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void itemsAreAddedAndCleared() {
        appConfig(false, false, false, "PORTRAIT");
        Theme1ItemListAdapter adapter = new Theme1ItemListAdapter(host, new ArrayList<>(), "home");
        adapter.addItems(null);
        adapter.addItems(Arrays.asList(product, product));
        assertEquals(2, adapter.getItemCount());
        adapter.clearItems();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void rowImageIsSizedByThemeAndShape() {
        appConfig(false, false, false, "PORTRAIT");
        Theme1ItemListAdapter adapter = new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home");
        assertEquals(810, row(adapter, 0).imageView.getLayoutParams().height);
        assertEquals("PORTRAIT", BaseListFragment.imageShape);
        ThemeConfig theme = new ThemeConfig();
        theme.themeName = "theme6";
        ProductTestSupport.save(theme);
        assertEquals(603, row(adapter, 0).imageView.getLayoutParams().height);
        BaseListFragment.imageShape = "SQUARE";
        assertEquals(1080, row(adapter, 0).imageView.getLayoutParams().height);
    }

    @Test
    public void holderFollowsQuickAddAndVendorSettings() {
        appConfig(true, false, false, null);
        BaseListFragment.imageShape = "SQUARE";
        Theme1ItemListAdapter.ItemListHolder holder = row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home"), 0);
        assertEquals(View.VISIBLE, holder.quickAddTv.getVisibility());
        assertEquals(View.INVISIBLE, holder.quickAddView.getVisibility());
        assertEquals(View.GONE, holder.vendorTv.getVisibility());
        appConfig(false, true, false, null);
        holder = row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home"), 0);
        assertEquals(View.GONE, holder.quickAddTv.getVisibility());
        assertEquals(View.VISIBLE, holder.vendorTv.getVisibility());
    }

    @Test
    public void rowShowsTitlePriceSoldOutAndBadge() {
        appConfig(false, true, true, "SQUARE");
        product.availableForSale = false;
        product.vendor = null;
        Theme1ItemListAdapter.ItemListHolder holder = row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home"), 0);
        assertEquals("Linen Shirt", holder.titleTv.getText().toString());
        assertEquals("", holder.vendorTv.getText().toString());
        assertTrue(holder.priceTv.getText().toString().contains("39"));
        assertEquals(View.VISIBLE, holder.stockTv.getVisibility());
        FrameLayout imageRoot = holder.imageRoot;
        assertEquals("Sold out", ((TextView) imageRoot.getChildAt(imageRoot.getChildCount() - 1)).getText().toString());
        product.price = null;
        product.compareAtPrice = null;
        product.availableForSale = true;
        holder = row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home"), 0);
        assertEquals(View.GONE, holder.priceTv.getVisibility());
        assertEquals(View.GONE, holder.stockTv.getVisibility());
    }

    @Test
    public void tappingAStoredProductOpensItsDetailScreen() {
        appConfig(false, false, false, "SQUARE");
        row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home"), 0).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(product.shopifyId, started.getStringExtra("productId"));
        assertEquals(0, started.getIntExtra("position", -1));
    }

    @Test
    public void tappingAnUnknownProductFetchesStoresAndOpensIt() throws Exception {
        appConfig(false, false, false, "SQUARE");
        Product unknown = ProductTestSupport.product("gid://shopify/Product/2", "Cotton Tee", 19.9, null);
        row(new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(unknown)), "home"), 0).itemView.performClick();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        assertEquals("gid://shopify/Product/2", shadowOf(host).getNextStartedActivity().getStringExtra("productId"));
        Product stored = RealmHelper.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2");
        assertEquals(2, stored.getVariants().size());
    }

    @Test
    public void quickAddOpensTheSheet() {
        appConfig(true, false, false, "SQUARE");
        Theme1ItemListAdapter adapter = new Theme1ItemListAdapter(host, new ArrayList<>(Arrays.asList(product)), "home");
        list.setAdapter(adapter);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ((Theme1ItemListAdapter.ItemListHolder) list.findViewHolderForAdapterPosition(0)).quickAddTv.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("quickAdd"));
    }
}
