package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belrito.base.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {

    private static Product product(String id) {
        Product product = new Product();
        product.shopifyId = id;
        return product;
    }

    @Test
    public void startsWithItsPreferencesFileAndSettings() {
        BelritoApplication application = (BelritoApplication) RuntimeEnvironment.getApplication();
        assertSame(application, BelritoApplication.instance);
        application.getSharedPreferences(BelritoApplication.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("previewAccessToken", "t1").commit();
        assertEquals("t1", BelritoApplication.instance.preferences.getString("previewAccessToken", ""));
        assertEquals(application.getString(R.string.api_base_path), application.apiBasePath);
        assertEquals("theme1", application.getThemeName());
    }

    @Test
    public void keepsRecentlyViewedProductsNewestFirstWithoutRepeats() {
        BelritoApplication application = BelritoApplication.instance;
        application.addRecentlyViewedProduct(product("a"));
        application.addRecentlyViewedProduct(product("b"));
        application.addRecentlyViewedProduct(null);
        application.addRecentlyViewedProduct(product("a"));
        assertEquals(Arrays.asList(product("a"), product("b")), application.recentlyViewedProducts);
    }
}
