package com.belrito.base.util;

import static org.junit.Assert.*;

import com.belrito.base.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {
    @Test
    public void findsSavedProductsPagesCustomerMenuItemsAndCategories() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        Product shirt = new Product();
        shirt.shopifyId = "gid://shopify/Product/1";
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
        RealmHelper.saveAll(Arrays.asList(new Product(), shirt, page, customer, home, sale, category));
        assertSame(shirt, RealmHelper.getProduct(realm, "gid://shopify/Product/1"));
        assertSame(shirt, RealmHelper.findProduct(realm, "gid://shopify/Product/1"));
        assertSame(shirt, DatabaseHelper.findProductById(realm, "gid://shopify/Product/1"));
        assertNull(RealmHelper.getProduct(realm, "gid://shopify/Product/3"));
        assertSame(page, RealmHelper.findPage("gid://shopify/Page/7"));
        assertSame(page, RealmHelper.getPageByHandle("about"));
        assertSame(customer, RealmHelper.findCustomer(realm));
        assertEquals(Collections.singletonList(sale), DbHelper.getMenuItemsByIds(realm, Collections.singletonList("sale")));
        assertEquals(2, DbHelper.getAllMenuItems(realm).size());
        assertEquals("Summer", DbHelper.getCategoryDetail(realm, "cat1").getDescription());
    }
}
