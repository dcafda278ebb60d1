/*
 * Handles a click in one of three ways chosen by kind. Kind 1 dismisses the dialog of a
 * BelritoAlertDialogBuilder, and kind 0 opens a ScanActivity preview with the stored
 * previewAccessToken. Any other kind toggles the favourite state of the product shown in a
 * Theme1ProductDetailActivity. That toggle updates the favoriteteList preference set and the Realm
 * copy of the product, reports the resulting state to the analytics manager and to each enabled
 * integration (Branch, Facebook, AppsFlyer, Firebase, Klaviyo), and finally flips the favourite
 * view. The target must have the type that kind selects, or the cast throws.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import branchevents.BranchEventBuilder;
import branchevents.StandardEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;

import klaviyo.KlaviyoHelper;
import klaviyo.ProductProperties;
import klaviyo.ProfileProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The type Favorite Toggle click listener from different screens
 */
public final class FavoriteToggleClickListener implements View.OnClickListener {

    /**
     * Its runtime type is set by kind: a BelritoAlertDialogBuilder, a ScanActivity or a
     * Theme1ProductDetailActivity.
     */
    public final Object target;
    /**
     * The value 1 selects the dialog case and 0 selects the scan preview; every other value
     * selects the product favourite toggle.
     */
    public final int kind;

    public FavoriteToggleClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * ToggleClick to store into RealmDB
     *
     * @param view the view
     */
    @Override
    public final void onClick(final View view) {
        if (kind == 1) {
            ((BelritoAlertDialogBuilder) this.target).dialog.dismiss();
        } else if (kind == 0) {
            ScanActivity scanActivity = (ScanActivity) this.target;
            // If no token is stored, openPreview receives an empty string.
            scanActivity.openPreview(scanActivity.preferences.getString("previewAccessToken", ""));
        } else {
            boolean favorite;
            Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) this.target;
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            Product product = theme1ProductDetailActivity.product;
            // The new state is the inverse of the product's current flag. It is computed once
            // before any write, so the preference set and Realm both receive the same value.
            if (product.isFavorite()) {
                favorite = false;
            } else {
                favorite = true;
            }
            try {
                Set<String> favorites;
                Set<String> stringSet = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
                // A missing preference is treated as an empty set, so the first favourite creates
                // the list.
                if (stringSet == null) {
                    favorites = new HashSet<>();
                } else {
                    // Copy, because the set returned by SharedPreferences must not be modified
                    favorites = new HashSet<>(stringSet);
                }
                // For a new favourite the product ID is added if it is not already present. For an
                // unfavourite the ID is removed, which changes nothing if it was never stored.
                if (favorite && !favorites.contains(product.getId())) {
                    favorites.add(product.getId());
                } else if (!favorite) {
                    favorites.remove(product.getId());
                }
                BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favorites).commit();
                // Any transaction already open on this Realm instance is committed first, because
                // Realm does not allow beginTransaction while a transaction is open.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                // setFavorite runs inside the transaction, as writes to a managed Realm object
                // require. copyToRealmOrUpdate then stores the product, so the activity's object
                // and the stored row agree.
                realm.beginTransaction();
                product.setFavorite(favorite);
                realm.copyToRealmOrUpdate(product);
                realm.commitTransaction();
            } catch (Exception ignored) {
            }
            // Any exception from the preference or Realm writes is swallowed above, so the
            // reporting below still runs. If setFavorite did not run, the reporting reads the
            // product's old flag and reports the old state.
            AnalyticsManager eventTracker = AnalyticsManager.getInstance();
            Product trackedProduct = theme1ProductDetailActivity.product;
            Objects.requireNonNull(eventTracker);
            // The product is read again from the activity. After a successful toggle, its
            // isFavorite value is the new state, and that value drives every event below.
            if (trackedProduct != null) {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                boolean isFavorite = trackedProduct.isFavorite();
                String title = trackedProduct.getTitle();
                // The analytics manager's shared event object is reused and fully overwritten. The
                // action is FAVOURITE or UNFAVOURITE, the type is PRODUCT and the value is the
                // title. extra is cleared so nothing from an earlier event carries over.
                if (isFavorite) {
                    AnalyticsEvent event = analyticsManager.event;
                    Objects.requireNonNull(event);
                    event.action = AnalyticsEvent.Action.FAVOURITE.toString();
                    event.type = AnalyticsEvent.Type.PRODUCT.toString();
                    event.value = title;
                    event.extra = null;
                    analyticsManager.sendEvent(event);
                } else {
                    AnalyticsEvent event = analyticsManager.event;
                    Objects.requireNonNull(event);
                    event.action = AnalyticsEvent.Action.UNFAVOURITE.toString();
                    event.type = AnalyticsEvent.Type.PRODUCT.toString();
                    event.value = title;
                    event.extra = null;
                    analyticsManager.sendEvent(event);
                }
                // The add branch logs add_to_wishlist, tracks the product and then reports to
                // every enabled integration. The remove branch logs remove_from_wishlist and only
                // reaches the manager and Branch.
                if (trackedProduct.isFavorite()) {
                    AnalyticsManager.getInstance().logProductEvent(trackedProduct.getId(), "add_to_wishlist");
                    AnalyticsManager.getInstance().trackProduct(trackedProduct.getId());
                    AnalyticsManager branchManager = AnalyticsManager.getInstance();
                    String productId = trackedProduct.getId();
                    Objects.requireNonNull(branchManager);
                    if (Integration.isBranchEnabled()) {
                        // The Branch event is the standard ADD_TO_WISHLIST, with entity and id
                        // custom data and one content object built from the product ID.
                        BranchUniversalObject branchObject = new BranchUniversalObject();
                        branchObject.a = productId;
                        branchObject.p = branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                        ContentMetadata metadata = new ContentMetadata();
                        metadata.C.put("productId", productId);
                        branchObject.l = metadata;
                        BranchEventBuilder branchEvent = new BranchEventBuilder(StandardEvent.ADD_TO_WISHLIST);
                        Collections.addAll(branchEvent.contentItems, branchObject);
                        branchEvent.addCustomData("entity", "product");
                        branchEvent.addCustomData("id", productId);
                        branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                    }
                    AnalyticsManager facebookManager = AnalyticsManager.getInstance();
                    trackedProduct.getTitle();
                    String contentId = trackedProduct.getId();
                    String currency = trackedProduct.getCurrency();
                    Objects.requireNonNull(facebookManager);
                    // The Facebook event is logged only when Facebook is active, an app ID is
                    // configured and both the product ID and currency are non-null. The price
                    // value is passed as the event's value alongside the content ID and currency.
                    if (Integration.isFacebookActive() && !TextUtils.isEmpty(Integration.getFacebookAppId())
                            && contentId != null && currency != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fb_content_id", contentId);
                        bundle.putString("fb_currency", currency);
                        facebookManager.getEventsLogger().logger.logEvent("fb_mobile_add_to_wishlist", trackedProduct.getPriceValue(), bundle);
                    }
                    Objects.requireNonNull(AnalyticsManager.getInstance());
                    if (Integration.isAppsFlyerActive()) {
                        // Each AppsFlyer field is added only when present. A product without a
                        // type therefore sends no af_content_type, and the event is logged even if
                        // the map stays empty.
                        HashMap<String, Object> eventValues = new HashMap<>();
                        if (!TextUtils.isEmpty(trackedProduct.getId())) {
                            eventValues.put("af_content_id", trackedProduct.getId());
                        }
                        if (trackedProduct.getPrice() != null) {
                            eventValues.put("af_price", trackedProduct.getPrice());
                        }
                        if (!TextUtils.isEmpty(trackedProduct.getCurrency())) {
                            eventValues.put("af_currency", trackedProduct.getCurrency());
                        }
                        if (!TextUtils.isEmpty(trackedProduct.getProductType())) {
                            eventValues.put("af_content_type", trackedProduct.getProductType());
                        }
                        AppsFlyerLib.getInstance()
                                .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_wishlist",
                                        eventValues);
                    }
                    AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
                    Objects.requireNonNull(firebaseManager);
                    if (Integration.isFirebaseActive()) {
                        // The Firebase add_to_wishlist bundle carries the currency, the price
                        // value and an items array. That array holds one entry built by createItem
                        // from the ID, the title, the number 1 and the price.
                        Bundle bundle = new Bundle();
                        bundle.putString("currency", trackedProduct.getCurrency());
                        bundle.putDouble("value", trackedProduct.getPriceValue());
                        bundle.putParcelableArray("items",
                                new Parcelable[]{firebaseManager.createItem(trackedProduct.getId(),
                                        trackedProduct.getTitle(), 1, trackedProduct.getPrice())});
                        firebaseManager.firebaseAnalytics.a.zza("add_to_wishlist", bundle);
                    }
                } else {
                    AnalyticsManager.getInstance().logProductEvent(trackedProduct.getId(), "remove_from_wishlist");
                    AnalyticsManager.getInstance().trackProduct(trackedProduct.getId());
                    AnalyticsManager branchManager = AnalyticsManager.getInstance();
                    String productId = trackedProduct.getId();
                    Objects.requireNonNull(branchManager);
                    if (Integration.isBranchEnabled()) {
                        BranchUniversalObject branchObject = new BranchUniversalObject();
                        branchObject.a = productId;
                        branchObject.p = branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                        ContentMetadata metadata = new ContentMetadata();
                        metadata.C.put("productId", productId);
                        branchObject.l = metadata;
                        // Removal uses the custom name remove_from_wishlist and only the id custom
                        // data, without the entity field that the add event sends.
                        BranchEventBuilder branchEvent = new BranchEventBuilder("remove_from_wishlist");
                        Collections.addAll(branchEvent.contentItems, branchObject);
                        branchEvent.addCustomData("id", productId);
                        branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                    }
                }
                // Klaviyo receives either Added To Wishlist or Removed From Wishlist, chosen by
                // the product's current flag. Each event carries the product properties and a
                // wrapped profile built from ProfileProperties.
                if (Integration.isKlaviyoEnabled()) {
                    if (trackedProduct.isFavorite()) {
                        if (Integration.isKlaviyoEnabled()) {
                            KlaviyoHelper.sendEvent("https://a.klaviyo.com/client/events/?company_id=",
                                    KlaviyoHelper.buildEvent("Added To Wishlist",
                                            KlaviyoHelper.toJson(new ProductProperties(trackedProduct)),
                                            KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new ProfileProperties()))));
                        }
                    } else if (Integration.isKlaviyoEnabled()) {
                        KlaviyoHelper.sendEvent("https://a.klaviyo.com/client/events/?company_id=",
                                KlaviyoHelper.buildEvent("Removed From Wishlist",
                                        KlaviyoHelper.toJson(new ProductProperties(trackedProduct)),
                                        KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new ProfileProperties()))));
                    }
                }
            }
            // The view flips its own activated state instead of reading the product flag, so it
            // changes on every click whether or not the writes succeeded. refreshState then
            // redraws it.
            ShopneyFavoriteView shopneyFavoriteView = theme1ProductDetailActivity.favoriteView;
            shopneyFavoriteView.setActivated(!shopneyFavoriteView.isActivated());
            shopneyFavoriteView.refreshState();
        }
    }
}
