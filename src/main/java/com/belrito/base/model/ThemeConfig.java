/*
 * Realm-stored theme colours, fonts and product-page switches.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

public class ThemeConfig extends RealmObject {

    public String themeName;
    public String themeColor;
    public String buttonTextColor;
    public String buttonTextStyle;
    public String fontFamily;
    public boolean quantityHidden;
    public boolean productTabsActive;
    public boolean recommendedProductsActive;
    /**
     * stockThreshold may be null. variantSelectorType defaults to "BLOCK".
     */
    public Integer stockThreshold;
    public String variantSelectorType = "BLOCK";
    public ProductPageConfig productPageConfig;

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public boolean isProductTabsActive() {
        return productTabsActive;
    }

    public boolean isRecommendedProductsActive() {
        return recommendedProductsActive;
    }
}
