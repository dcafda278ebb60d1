/*
 * Static facade over RealmHelper for menu configuration, menu items and category details, where
 * each method forwards its arguments unchanged.
 */
package com.belrito.base.util;

import com.belrito.base.model.*;

import java.util.*;

import io.realm.Realm;

public final class DbHelper {

    public static MenuConfig getMenuConfig(Realm realm) {
        return RealmHelper.getMenuConfig(realm);
    }

    /**
     * Returns the items whose menuId appears in menuIds; a null list throws when RealmHelper
     * converts it to an array.
     */
    public static Collection<MenuItem> getMenuItemsByIds(Realm realm, List<String> menuIds) {
        return RealmHelper.getMenuItemsByIds(realm, menuIds);
    }

    public static Collection<MenuItem> getAllMenuItems(Realm realm) {
        return RealmHelper.getAllMenuItems(realm);
    }

    /**
     * Yields null when no stored CategoryDetail has that id.
     */
    public static CategoryDetail getCategoryDetail(Realm realm, String categoryId) {
        return RealmHelper.getCategoryDetail(realm, categoryId);
    }
}
