/*
 * Central Realm query layer: it looks up products, pages, collections and category details by id
 * or handle, reads the shop, theme, app and menu config as single records, and upserts objects in
 * bulk. Methods that take a Realm query that instance, so their results follow its thread and
 * lifecycle. The methods without one open the default instance on every call. The find* methods
 * are plain aliases of their get* counterparts.
 */
package com.belrito.base.util;

import com.belrito.base.model.*;

import java.util.*;
import java.util.function.Supplier;

import io.realm.*;

public final class RealmHelper {
    public static Product getProduct(Realm realm, String productId) {
        // Returns the first product whose id field matches productId, or null when none matches.
        return realm.where(Product.class).equalTo("shopifyId", productId).findFirst();
    }

    public static Product findProduct(Realm realm, String productId) {
        return getProduct(realm, productId);
    }

    public static ShopPage getPage(String pageId) {
        return Realm.getDefaultInstance().where(ShopPage.class).equalTo("id", pageId).findFirst();
    }

    public static ShopPage findPage(String pageId) {
        return getPage(pageId);
    }

    /**
     * Like getPage, returns null when no page has the given handle.
     */
    public static ShopPage getPageByHandle(String handle) {
        return Realm.getDefaultInstance().where(ShopPage.class).equalTo("handle", handle).findFirst();
    }

    /**
     * Returns the first stored customer, or null when there is none.
     */
    public static Customer getCustomer(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    public static Customer findCustomer(Realm realm) {
        return getCustomer(realm);
    }

    public static Shop getShop(Realm realm) {
        return firstOrNew(realm, Shop.class, Shop::new);
    }

    public static ThemeConfig getThemeConfig(Realm realm) {
        return firstOrNew(realm, ThemeConfig.class, ThemeConfig::new);
    }

    public static AppConfig getAppConfig(Realm realm) {
        return firstOrNew(realm, AppConfig.class, AppConfig::new);
    }

    public static MenuConfig getMenuConfig(Realm realm) {
        return firstOrNew(realm, MenuConfig.class, MenuConfig::new);
    }

    /**
     * Falls back to a fresh, unmanaged object from create when the table is empty, so the config
     * getters never return null. The fallback object is not written to Realm.
     */
    private static <T extends RealmObject> T firstOrNew(Realm realm, Class<T> type, Supplier<T> create) {
        T first = realm.where(type).findFirst();
        return first == null ? create.get() : first;
    }

    public static Collection<MenuItem> getMenuItemsByIds(Realm realm, List<String> menuIds) {
        // Matches any menuId in the list; a null list throws at toArray.
        return realm.where(MenuItem.class).in("menuId", menuIds.toArray()).findAll();
    }

    public static Collection<MenuItem> getAllMenuItems(Realm realm) {
        return realm.where(MenuItem.class).findAll();
    }

    public static CategoryDetail getCategoryDetail(Realm realm, String categoryId) {
        return realm.where(CategoryDetail.class).equalTo("id", categoryId).findFirst();
    }

    public static String getImageShape() {
        // Reads from the default instance; on an empty store this yields the imageShape of a newly
        // constructed AppConfig.
        return getAppConfig(Realm.getDefaultInstance()).imageShape;
    }

    public static Collection<CollectionItem> findCollections(String parentKey, String listKey) {
        // Both parentKey and listKey must match, and the result is Realm's auto-updating findAll
        // result.
        return Realm.getDefaultInstance().where(CollectionItem.class).equalTo("parentKey", parentKey)
                .equalTo("listKey", listKey).findAll();
    }

    public static void saveAll(List<? extends RealmObject> objects) {
        // Inserts or replaces each object by primary key inside one transaction, which is
        // cancelled if any write throws.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(objects));
    }
}
