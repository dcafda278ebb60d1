/*
 * Static lookups over Realm-stored third-party integration records, each keyed by name. Each query
 * runs against the default Realm instance. A missing record reads as inactive, or as null values.
 * The named helpers fix the integration name and, where needed, the key. The optional-item helpers
 * add or remove a single cart line by variant id through CartService.
 */
package com.belrito.base.model;

import com.belrito.BelritoApplication;
import com.belrito.base.service.*;

import graphql.ResponseObject;

import java.util.Map;

import io.realm.*;
import io.realm.annotations.PrimaryKey;

public class Integration extends RealmObject {
    @PrimaryKey
    public String name;
    public boolean active;
    /**
     * Key-value settings for the integration. The getters read keys such as "appId", "siteId" and
     * "provider" from this map.
     */
    public Map<String, String> values;

    /**
     * Returns the first record whose primary key equals name, or null when there is none.
     */
    private static Integration find(String name) {
        return Realm.getDefaultInstance().where(Integration.class).equalTo("name", name).findFirst();
    }

    public static Map<String, String> getIntegrationValues(String name) {
        Integration integration = find(name);
        // Returns null when no record exists. A present record returns its map whether or not it
        // is active.
        return integration == null ? null : integration.values;
    }

    public static boolean isIntegrationActive(String name) {
        Integration integration = find(name);
        // Needs both a stored record and its active flag. An unknown name gives false.
        return integration != null && integration.active;
    }

    /**
     * Returns null when the record is missing or the key isn't in its map.
     */
    public static String getIntegrationValue(String name, String key) {
        Map<String, String> values = getIntegrationValues(name);
        return values == null ? null : values.get(key);
    }

    public static boolean isTolstoyActive() {
        return isIntegrationActive("tolstoy");
    }

    public static boolean isZakekeActive() {
        return isIntegrationActive("zakeke");
    }

    public static boolean isRebuyActive() {
        return isIntegrationActive("rebuy");
    }

    /**
     * Builds a RebuyConfig whenever a "rebuy" record has values, without checking its active flag.
     * Keys that are missing leave the matching fields null, and limit is kept as the raw string.
     */
    public static RebuyConfig getRebuyConfig() {
        Map<String, String> values = getIntegrationValues("rebuy");
        if (values == null) {
            return null;
        }
        RebuyConfig config = new RebuyConfig();
        config.type = values.get("type");
        config.customId = values.get("customId");
        config.limit = values.get("limit");
        return config;
    }

    public static sizechart.SizeChart getSizeChart(Product product) {
        Map<String, String> values = getIntegrationValues("sizechart");
        if (values == null) {
            return null;
        }
        // Filled only from the stored "imageUrl" and "title". The product argument is not read.
        sizechart.SizeChart sizeChart = new sizechart.SizeChart();
        sizeChart.imageUrl = values.get("imageUrl");
        sizeChart.title = values.get("title");
        return sizeChart;
    }

    public static boolean isSizeChartProvider(String provider) {
        // Calling equals on the argument makes this false when no "provider" value is stored. For
        // example, "x" compared with null gives false.
        return provider.equals(getIntegrationValue("sizechart", "provider"));
    }

    public static boolean isFacebookActive() {
        return isIntegrationActive("facebook");
    }

    public static String getFacebookAppId() {
        return getIntegrationValue("facebook", "appId");
    }

    public static boolean isKlaviyoActive() {
        return isIntegrationActive("klaviyo");
    }

    public static boolean isKlaviyoEnabled() {
        return isKlaviyoActive();
    }

    public static boolean isAdjustActive() {
        return isIntegrationActive("adjust");
    }

    public static boolean isAppsFlyerActive() {
        return isIntegrationActive("appsflyer");
    }

    public static boolean isFirebaseActive() {
        return isIntegrationActive("firebase");
    }

    public static boolean isBranchEnabled() {
        return isIntegrationActive("branch");
    }

    public static boolean isSiteSearchActive() {
        return isIntegrationActive("sitesearch");
    }

    public static String getSiteId() {
        return getIntegrationValue("sitesearch", "siteId");
    }

    public static boolean isInstantSearchActive() {
        return isIntegrationActive("instantsearch");
    }

    public static boolean isStoreSearchActive() {
        return isIntegrationActive("storesearch");
    }

    public static boolean isShopifySearchActive() {
        return isIntegrationActive("shopifysearch");
    }

    /**
     * True if any of the four search integrations is active. They are checked in order and the
     * checks stop at the first active one.
     */
    public static boolean isSearchEnabled() {
        return isSiteSearchActive() || isInstantSearchActive() || isStoreSearchActive() || isShopifySearchActive();
    }

    /**
     * Always adds a quantity of 1 for the variant.
     */
    public static void addOptionalItem(String variantId, ActivityResultCallback2 callback) {
        CartService.addVariant(variantId, 1, callback);
    }

    public static void removeOptionalItem(String variantId, ActivityResultCallback2 callback) {
        // Scans the current cart's lines and removes only the first line whose merchandise id
        // equals variantId, then returns.
        for (ResponseObject line : ((ResponseObject) BelritoApplication.instance.cart.get("lines")).nodes()) {
            if (variantId.equals(((ResponseObject) line.get("merchandise")).get("id"))) {
                CartService.removeLine((String) line.get("id"), callback);
                return;
            }
        }
        // When no line matches, success is reported without sending any request.
        callback.onResult(true);
    }
}
