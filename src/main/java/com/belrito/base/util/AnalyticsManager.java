/*
 * Process-wide analytics entry point. One lazily created instance holds the Firebase Analytics
 * client, an app-events logger and the integration values stored under adjust. Each tracking
 * method turns its arguments into named string parameters of a Firebase event.
 */
package com.belrito.base.util;

import android.os.*;

import com.belrito.BelritoApplication;
import com.belrito.base.model.*;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import appevents.EventsLogger;

public class AnalyticsManager {
    private static AnalyticsManager instance;

    public final AnalyticsEvent event = new AnalyticsEvent();
    public final ScreenView screenView = new ScreenView();
    public final FirebaseAnalytics firebaseAnalytics;
    public final AppEventsLogger facebookLogger;
    public final Map<String, String> adjustEventTokens;

    private AnalyticsManager() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(BelritoApplication.instance);
        facebookLogger = AppEventsLogger.newLogger(BelritoApplication.instance);
        adjustEventTokens = Integration.getIntegrationValues("adjust");
    }

    /**
     * The synchronized keyword keeps two threads from each creating an instance on first use.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * keysAndValues is read as key, value pairs: search_term, red, result_count, 3 gives
     * search_term=red and result_count=3. An odd trailing key is dropped, since the loop needs i +
     * 1 inside the array.
     */
    private void log(String name, String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        firebaseAnalytics.logEvent(name, bundle);
    }

    public void sendEvent(AnalyticsEvent event) {
        log("app_event", "action", event.action, "type", event.type, "value", event.value);
    }

    public void trackScreen(String screenName) {
        log("screen_view", "screen_name", screenName);
    }

    public void sendScreenView(ScreenView screenView) {
        trackScreen(screenView.title);
    }

    public void logProductEvent(String productId, String eventName) {
        log(eventName, "item_id", productId);
    }

    public void trackProduct(String productId) {
        log("track_product", "item_id", productId);
    }

    public void trackProductClick(Product product, String source) {
        log("select_item", "item_id", product.getProductId(), "item_list_name", source);
    }

    public void logProductOpen(String source, Product product) {
        log("product_open", "item_id", product.getProductId(), "source", source);
    }

    public void trackSearch(String query, int resultCount) {
        // The result count is logged as text, because log only puts strings.
        log("search", "search_term", query, "result_count", String.valueOf(resultCount));
    }

    public void trackPage(ShopPage page) {
        log("page_view", "page_title", page.getTitle());
    }

    public EventsLogger getEventsLogger() {
        // Each call makes a new wrapper around the shared logger.
        return new EventsLogger(facebookLogger);
    }

    public Bundle createItemBundle(String id, String title, int quantity, double price) {
        Bundle item = new Bundle();
        item.putString("item_id", id);
        item.putString("item_name", title);
        // The int quantity is widened to a long.
        item.putLong("quantity", quantity);
        item.putDouble("price", price);
        return item;
    }

    public Parcelable createItem(String id, String title, int quantity, Double price) {
        // A null price is recorded as 0.0.
        return createItemBundle(id, title, quantity, price == null ? 0.0 : price);
    }

    public enum ScreenName {
        PRODUCT_DETAIL
    }

    /**
     * Mutable holder for the current screen title; sendScreenView logs whatever title it holds at
     * that moment.
     */
    public static class ScreenView {
        public String title;

        public void updateTitle(String title) {
            this.title = title;
        }
    }
}
