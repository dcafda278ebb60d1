/*
 * Wraps another product list callback for a search. It records the query and result count with
 * analytics and passes the page on to the delegate. It then stores the returned sort options and
 * index on the search activity and refreshes its sort controls.
 */
package com.belrito.base.activity;

import androidx.annotation.Nullable;

import com.belrito.base.model.ProductItem;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.ProductListCallback;

import java.util.List;

import api.Schema;

public class SearchResultsCallback implements ProductListCallback {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final ProductListCallback delegate;

    public SearchResultsCallback(IntegrationSearchFilterActivity activity, String query, ProductListCallback delegate) {
        this.activity = activity;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public void onProductsLoaded(@Nullable List<ProductItem> count, @Nullable String after, @Nullable Integer offset, Boolean hasNext, List<Schema.SortOption> sortOptions, int sortIndex) {

        // A null list is tracked as zero results; a list of 12 items is tracked as 12.
        AnalyticsManager.getInstance().trackSearch(query, count != null ? count.size() : 0);

        // The delegate is always given sort index 0, while the reported index is kept only on the
        // activity.
        delegate.onProductsLoaded(count, after, offset, hasNext, sortOptions, 0);

        activity.sortOptions = sortOptions;
        activity.sortIndex = sortIndex;
        activity.refreshSortOptions();
    }
}
