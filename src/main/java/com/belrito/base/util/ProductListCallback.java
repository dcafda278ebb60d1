package com.belrito.base.util;

import com.belrito.base.model.ProductItem;

import java.util.List;

import api.Schema;

/** A page of products delivered to a list screen, with the next cursor and the sort choices. */
public interface ProductListCallback {

    void onProductsLoaded(List<ProductItem> products, String after, Integer offset, Boolean hasNext, List<Schema.SortOption> sortOptions, int sortIndex);
}
