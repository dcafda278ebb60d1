/*
 * Holds process-wide state in public fields, with a static instance that is set in onCreate.
 * onCreate reads the API base path from private preferences, falling back to a string resource. It
 * then builds the graph client and the REST client, sets the logged-in flag from whether a
 * customer is stored in Realm, and sets up shared services. Other code reaches this state through
 * instance, which stays null until onCreate runs.
 */
package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import com.belrito.base.model.*;
import com.belrito.base.util.RealmHelper;

import core.AppServices;

import graphcall.GraphClient;

import java.util.*;

import io.realm.Realm;
import storefront.StorefrontSchema;

import network.NetworkMonitor;

public class BelritoApplication extends Application {

    public static final String PREFERENCES_NAME = "belrito";

    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public boolean loggedIn;
    public boolean guestMode;
    public boolean menuLoaded;
    public String countryCodes;
    public String apiBasePath;
    public Object previewInfo;
    public String previewAccessToken;
    public String previewApplicationId;
    public String previewEmail;
    public String previewName;
    public GraphClient graphClient;
    public StorefrontSchema.Cart cart;
    public io.swagger.client.ApiClient apiClient;
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken autocompleteSessionToken;
    public List<Product> recentlyViewedProducts = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before any of the setup below that could read
        // BelritoApplication.instance.
        instance = this;
        preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        // A path stored in preferences overrides the resource default. It has to be read here,
        // before the ApiClient two steps later is built from it.
        apiBasePath = preferences.getString("apiBasePath", getString(R.string.api_base_path));
        graphClient = new GraphClient(preferences, getString(R.string.storefront_url));
        apiClient = new io.swagger.client.ApiClient(apiBasePath);
        // loggedIn is true exactly when a customer record is found in the default Realm.
        loggedIn = RealmHelper.getCustomer(Realm.getDefaultInstance()) != null;
        AppServices.setUp(this);
        // First use registers the monitor with the network logger.
        NetworkMonitor.INSTANCE.isOnline();
    }

    public GraphClient getGraphClient() {
        return graphClient;
    }

    /**
     * Moves the product to the front, or inserts it there, so the list runs most recent first with
     * no duplicates by equals. For example, viewing A, then B, then A again gives [A, B]. A null
     * product is ignored.
     */
    public void addRecentlyViewedProduct(Product product) {
        if (product == null) {
            return;
        }
        recentlyViewedProducts.remove(product);
        recentlyViewedProducts.add(0, product);
    }

    public String getThemeName() {
        ThemeConfig themeConfig = RealmHelper.getThemeConfig(Realm.getDefaultInstance());
        // Falls back to "theme1" when the stored theme config has no name. The config itself must
        // exist, because it is dereferenced directly.
        return themeConfig.themeName == null ? "theme1" : themeConfig.themeName;
    }
}
