/*
 * A sort key and an optional reverse flag, which may be null.
 */
package com.belrito.base.model;

public class ProductSortOption {

    public Object sortKey;
    public Boolean reverse;
}
