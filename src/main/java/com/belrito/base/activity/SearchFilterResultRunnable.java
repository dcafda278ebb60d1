/*
 * Turns a products query response into ProductItem rows with id, title and vendor. It passes them
 * through SearchResultsCallback to the search screen with its current sort state, then reports
 * success to the optional listener.
 */
package com.belrito.base.activity;

import com.belrito.base.model.ProductItem;
import com.belrito.base.util.ResultListener;

import java.util.*;

import api.QueryResponse;
import graphql.ResponseObject;

public final class SearchFilterResultRunnable implements Runnable {
    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] results;
    public final String query;
    public final ResultListener listener;

    public SearchFilterResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] results, String query, ResultListener listener) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        // On failure or an empty results array the list is left as it was, but the listener is
        // still told.
        if (success && results.length > 0) {
            List<ProductItem> page = new ArrayList<>();
            // Walks the nodes of data.products in response order, so the list rows keep the
            // server's order.
            ResponseObject products = (ResponseObject) ((QueryResponse) results[0]).data.fields.get("products");
            for (ResponseObject product : products.nodes()) {
                ProductItem item = new ProductItem();
                item.id = (String) product.fields.get("id");
                item.title = (String) product.fields.get("title");
                item.vendor = (String) product.fields.get("vendor");
                page.add(item);
            }
            // Paging values are fixed at no cursor, offset 0 and hasNext null, since the query
            // fetches a single page.
            new SearchResultsCallback(activity, query, activity).onProductsLoaded(page, null, 0, null, activity.sortOptions, activity.sortIndex);
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
