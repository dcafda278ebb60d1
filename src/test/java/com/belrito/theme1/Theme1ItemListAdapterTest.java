/*
 * Robolectric tests for Theme1ItemListAdapter that bind a single row by hand or through a laid-out
 * RecyclerView. Before each test the sample product is reset and an AppConfig with quick add,
 * vendor and stock turned off and a square image shape is saved. The tests then change that config
 * to check image height, stock and sold-out badge, fetching a product that is not stored, and the
 * quick-add sheet. The qualifiers fix the screen at 360dp at xxhdpi, which is 1080 px wide, and
 * the expected pixel heights depend on it.
 */
package com.belrito.theme1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.*;

import com.belrito.TestShop;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.*;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import io.realm.Realm;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Theme1ItemListAdapterTest {
    private Product product;
    private AppCompatActivity host;
    private RecyclerView list;
    /**
     * The same instance is saved in setUp and then changed by individual tests.
     */
    private AppConfig config = new AppConfig();

    @After
    public void tearDown() {
        ProductTestSupport.clean();
    }

    @Before
    public void setUp() throws Exception {
        product = ProductTestSupport.reset();
        // The chained assignment turns all three options off.
        config.quickAddEnabled = config.showVendor = config.showStock = false;
        config.imageShape = "SQUARE";
        ProductTestSupport.save(config);
        host = Robolectric.setupActivity(AppCompatActivity.class);
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
    }

    private Theme1ItemListAdapter adapter(Product... products) {
        // A mutable copy is passed in, since List.of itself cannot be changed.
        return new Theme1ItemListAdapter(host, new ArrayList<>(List.of(products)), "home");
    }

    private Theme1ItemListAdapter.ItemListHolder row(Theme1ItemListAdapter adapter) {
        // Creates and binds position 0 directly, without attaching the row to the list.
        Theme1ItemListAdapter.ItemListHolder holder = (Theme1ItemListAdapter.ItemListHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void rowImageIsSizedByThemeAndShape() {
        config.imageShape = "PORTRAIT";
        assertEquals(810, row(adapter(product)).imageView.getLayoutParams().height);
        // Binding also stores the shape in the static BaseListFragment.imageShape, which clean()
        // resets.
        assertEquals("PORTRAIT", BaseListFragment.imageShape);
        ThemeConfig theme = new ThemeConfig();
        theme.themeName = "theme6";
        ProductTestSupport.save(theme);
        // Saving a ThemeConfig named "theme6" changes the height for the same shape from 810 to
        // 603 px.
        assertEquals(603, row(adapter(product)).imageView.getLayoutParams().height);
    }

    @Test
    public void rowShowsTitlePriceSoldOutAndBadge() {
        config.showStock = true;
        product.availableForSale = false;
        Theme1ItemListAdapter.ItemListHolder holder = row(adapter(product));
        assertEquals("Linen Shirt", holder.titleTv.getText().toString());
        assertTrue(holder.priceTv.getText().toString().contains("39"));
        assertEquals(View.VISIBLE, holder.stockTv.getVisibility());
        // The sold-out badge is expected as the last child added to the image container.
        assertEquals("Sold out", ((TextView) holder.imageRoot.getChildAt(holder.imageRoot.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void tappingAnUnknownProductFetchesStoresAndOpensIt() throws Exception {
        // Product 2 is not in Realm, so the tap has to fetch it from TestShop before it can open.
        row(adapter(ProductTestSupport.product("gid://shopify/Product/2"))).itemView.performClick();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        // The loading dialog must be gone once the detail screen is started. The fetched product
        // is stored with both of its variants.
        TestShop.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        assertEquals("gid://shopify/Product/2", shadowOf(host).getNextStartedActivity().getStringExtra("productId"));
        assertEquals(2, RealmHelper.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2").getVariants().size());
    }

    @Test
    public void quickAddShowsAndOpensTheSheetTheVendorHides() {
        config.quickAddEnabled = true;
        list.setAdapter(adapter(product));
        // Measuring and laying out by hand makes the RecyclerView create its holders without a
        // real window.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        var holder = (Theme1ItemListAdapter.ItemListHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.quickAddTv.getVisibility());
        // The quick-add text is visible while its panel stays invisible until tapped.
        assertEquals(View.INVISIBLE, holder.quickAddView.getVisibility());
        assertEquals(View.GONE, holder.vendorTv.getVisibility());
        holder.quickAddTv.performClick();
        // The sheet is shown through the fragment manager, so queued main-looper work must run
        // before it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("quickAdd"));
    }
}
