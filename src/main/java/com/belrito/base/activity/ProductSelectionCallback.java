/*
 * Behaves exactly like ProductActionCallback, under a separate type for selection adds.
 */
package com.belrito.base.activity;

public final class ProductSelectionCallback extends ProductActionCallback {
    public ProductSelectionCallback(CustomizeProductDetailActivity activity, int kind) {
        super(activity, kind);
    }
}
