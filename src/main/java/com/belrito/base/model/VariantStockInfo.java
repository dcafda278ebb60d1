/*
 * Records whether a variant has a unit price.
 */
package com.belrito.base.model;

public class VariantStockInfo {
    public boolean hasUnitPrice;
}
