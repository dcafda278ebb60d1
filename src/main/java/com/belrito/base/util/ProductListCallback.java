/*
 * Delivers one loaded page of products together with its paging cursor, offset, more-pages flag,
 * sort options and selected sort index.
 */
package com.belrito.base.util;

import com.belrito.base.model.ProductItem;

import java.util.List;

import api.Schema;

public interface ProductListCallback {

    void onProductsLoaded(List<ProductItem> products, String after, Integer offset, Boolean hasNext, List<Schema.SortOption> sortOptions, int sortIndex);
}
