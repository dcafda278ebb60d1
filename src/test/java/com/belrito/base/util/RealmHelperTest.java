package com.belrito.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrito.base.model.CategoryDetail;
import com.belrito.base.model.Customer;
import com.belrito.base.model.Integration;
import com.belrito.base.model.MenuItem;
import com.belrito.base.model.Product;
import com.belrito.base.model.ShopPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void emptyStore() {
        realm.executeTransaction(Realm::deleteAll);
    }

    private static Product product(String id, String title) {
        Product product = new Product();
        product.shopifyId = id;
        product.title = title;
        return product;
    }

    @Test
    public void findsASavedProductByIdUnderEveryName() {
        Product shirt = product("gid://shopify/Product/1", "Shirt");
        RealmHelper.saveAll(Arrays.asList(shirt, product("gid://shopify/Product/2", "Hat")));
        assertSame(shirt, RealmHelper.getProduct(realm, "gid://shopify/Product/1"));
        assertSame(shirt, RealmHelper.findProduct(realm, "gid://shopify/Product/1"));
        assertSame(shirt, DatabaseHelper.findProductById(realm, "gid://shopify/Product/1"));
        assertNull(RealmHelper.getProduct(realm, "gid://shopify/Product/3"));
    }


    @Test
    public void findsPagesCustomerMenuItemsAndCategories() {
        ShopPage page = new ShopPage();
        page.id = "gid://shopify/Page/7";
        page.handle = "about";
        Customer customer = new Customer();
        customer.shopifyCustomerId = "c1";
        MenuItem home = new MenuItem();
        home.menuId = "home";
        MenuItem sale = new MenuItem();
        sale.menuId = "sale";
        CategoryDetail category = new CategoryDetail();
        category.id = "cat1";
        category.description = "Summer";
        RealmHelper.saveAll(Arrays.asList(page, customer, home, sale, category));
        assertSame(page, RealmHelper.findPage("gid://shopify/Page/7"));
        assertSame(page, RealmHelper.getPageByHandle("about"));
        assertSame(customer, RealmHelper.findCustomer(realm));
        assertEquals(Collections.singletonList(sale), DbHelper.getMenuItemsByIds(realm, Collections.singletonList("sale")));
        assertEquals(2, DbHelper.getAllMenuItems(realm).size());
        assertEquals("Summer", DbHelper.getCategoryDetail(realm, "cat1").getDescription());
    }

    @Test
    public void readsIntegrationFlagsAndValuesFromTheStoredConfig() {
        Integration facebook = new Integration();
        facebook.name = "facebook";
        facebook.active = true;
        facebook.values = Collections.singletonMap("appId", "42");
        RealmHelper.saveAll(Collections.singletonList(facebook));
        assertTrue(Integration.isFacebookActive());
        assertTrue(Integration.isFacebookEnabled());
        assertEquals("42", Integration.getFacebookAppId());
        assertFalse(Integration.isKlaviyoActive());
    }
}
