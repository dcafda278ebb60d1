/*
 * One purchasable variant of a product, with its stock, unit price, selected options, price and
 * currency.
 */
package com.belrito.base.model;

import java.util.List;

public class Variant {

    public String shopifyId;
    /**
     * May be null when the stock is not known. Unlike it, priceValue and customizable are
     * primitives and default to 0.0 and false.
     */
    public Integer quantityAvailable;
    public String unitPrice;
    public List<SelectedOption> selectedOptions;
    public double priceValue;
    public String currencyCode;
    public boolean customizable;

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isCustomizable() {
        return customizable;
    }
}
