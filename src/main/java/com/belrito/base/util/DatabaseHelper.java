/*
 * Static pass-throughs that forward app config, image shape and product lookups to RealmHelper and
 * return whatever its Realm queries produce, which is null for an unknown product id.
 */
package com.belrito.base.util;

import com.belrito.base.model.*;

import io.realm.Realm;

public final class DatabaseHelper {

    public static AppConfig getAppConfig(Realm realm) {
        return RealmHelper.getAppConfig(realm);
    }

    public static String getImageShape() {
        return RealmHelper.getImageShape();
    }

    public static Product findProductById(Realm realm, String productId) {
        return RealmHelper.getProduct(realm, productId);
    }
}
