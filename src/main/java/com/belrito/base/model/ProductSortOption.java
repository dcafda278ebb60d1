package com.belrito.base.model;

/** A sort choice for a product list: the Storefront sort key and its direction. */
public class ProductSortOption {

    public Object sortKey;
    public Boolean reverse;
}
