/*
 * Realm-stored product with pricing, variants, tags, media and metafields. Identity is the Shopify
 * id alone, and equals and hashCode both use only that id. The favourite state combines the stored
 * flag with the ids kept in the "favoriteteList" preference set.
 */
package com.belrito.base.model;

import java.util.*;

import com.belrito.BelritoApplication;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {

    @PrimaryKey
    public String shopifyId;
    public String title;
    public String vendor;
    public String productType;
    public String imageUrl;
    public Double price;
    public Double compareAtPrice;
    public String formattedPrice;
    public String formattedCompareAtPrice;
    public String currencyCode;
    public boolean availableForSale;
    public boolean favorite;
    public List<Variant> variants;
    public List<VariantType> variantTypes;
    public List<String> tags;
    public List<String> collections;
    public String descriptionHtml;
    public String onlineStoreUrl;
    public List<Media> media;
    public Map<String, String> metafields;

    /**
     * getId and getProductId both return shopifyId.
     */
    public String getId() {
        return shopifyId;
    }

    public String getProductId() {
        return shopifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProductType() {
        return productType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getPrice() {
        return price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    /**
     * Reads a missing price as 0.0, unlike getPrice, which can return null.
     */
    public double getPriceValue() {
        return price == null ? 0.0 : price;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getCurrency() {
        return currencyCode;
    }

    public boolean isAvailableForSale() {
        return availableForSale;
    }

    public boolean isFavorite() {
        // True if either the stored flag is set or this id is in the "favoriteteList" preference
        // set. A product whose id is in that set therefore still reads as a favourite after
        // setFavorite(false).
        return favorite || BelritoApplication.instance.preferences.getStringSet("favoriteteList", Set.of()).contains(getId());
    }

    /**
     * Changes only the stored field. It does not touch the preference set that isFavorite also
     * reads.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public List<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTagList() {
        return tags;
    }

    @Override
    public boolean equals(Object other) {
        // Two products with null ids compare equal, and hashCode agrees through Objects.hashCode.
        return other instanceof Product && Objects.equals(shopifyId, ((Product) other).shopifyId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(shopifyId);
    }
}
