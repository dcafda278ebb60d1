package com.belrito.base.model;

/** What the detail screen learns from a product's variants. */
public class VariantStockInfo {
    public boolean hasUnitPrice;
}
