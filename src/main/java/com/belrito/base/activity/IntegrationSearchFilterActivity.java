/*
 * Search screen that sends the typed query and any chosen filters to the storefront graph API and
 * lists the titles of matching products. Query text events go through IntegrationSearchListener,
 * while suggestions and search/filter messages arrive over EventBus only while the screen is
 * resumed. startSearch builds a products query and hands the response through
 * PredictiveSearchGraphCallback and SearchFilterCallback. onProductsLoaded then refills the list
 * and the vendor set. The vendor filter screen is opened with those vendors, and the vendor it
 * returns triggers a fresh search.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.model.ProductItem;
import com.belrito.base.service.PredictiveSearchGraphCallback;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ProductListCallback;

import java.util.*;

import org.greenrobot.eventbus.*;
import org.json.JSONArray;

import api.Schema;
import graphql.ResponseObject;
import messages.SearchFilterMessage;
import searchevents.SearchSuggestionEvent;
import y9.g_2;

public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity implements ProductListCallback {
    public static final String EXTRA_STORE_NAME = "storeName";

    public String storeName;
    /**
     * A TreeSet keeps vendors sorted and unique, so the filter screen lists each vendor once, in
     * order.
     */
    public TreeSet<String> vendors = new TreeSet<>();
    /**
     * Kept in the same order as the resultsAdapter rows, so a clicked row position maps to its
     * product; starts as an immutable empty list.
     */
    List<ProductItem> results = List.of();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeName = getIntent().getStringExtra(EXTRA_STORE_NAME);
        searchView.setOnQueryTextListener(new IntegrationSearchListener(this));
        searchView.setOnClickListener(new ClickDispatcher(this, 1));
        showSuggestions();
        resultsList.setOnItemClickListener((parent, row, position, id) -> CommonFunctions.handleProductLink(this, results.get(position).id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps events from reaching a paused
        // screen and stops the bus from holding on to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onSuggestions(SearchSuggestionEvent event) {
        ArrayList<String> texts = new ArrayList<>();
        // Both sources are optional: missing json or a missing "suggestions" array adds nothing,
        // and predictive query texts are appended after the plain suggestions.
        JSONArray suggestions = event.json == null ? null : event.json.optJSONArray("suggestions");
        for (int i = 0; suggestions != null && i < suggestions.length(); i++) {
            texts.add(suggestions.optString(i));
        }
        if (event.predictiveSearch != null) {
            for (ResponseObject query : (List<ResponseObject>) event.predictiveSearch.fields.get("queries")) {
                texts.add((String) query.fields.get("text"));
            }
        }
        ((SearchRecentAndPopularFragments) getSupportFragmentManager().findFragmentById(R.id.suggestionsLayout)).show(texts);
    }

    @Subscribe
    public void onSearchFilter(SearchFilterMessage message) {
        // Any kind other than "SEARCH" opens the vendor filter screen.
        if (message.kind.equals("SEARCH")) {
            startSearch();
        } else {
            startActivityForResult(new Intent(this, CommonFiltersActivity.class).putExtra(CommonFiltersActivity.EXTRA_FILTER_KEY, "vendor")
                    .putStringArrayListExtra(FilterVendorTypeFragment.ARG_VALUES, new ArrayList<>(vendors)), REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result applies, so a cancel leaves the filters unchanged; the fixed
        // "vendor" key means a new choice replaces the old one.
        if (resultCode == RESULT_OK) {
            selectedFilters.put("vendor", data.getStringExtra("vendor"));
            startSearch();
        }
    }

    @Override
    public void onProductsLoaded(List<ProductItem> products, String after, Integer offset, Boolean hasNext, List<Schema.SortOption> sortOptions, int sortIndex) {
        resultsAdapter.clear();
        vendors.clear();
        results = products;
        // Titles and vendors come from the same pass, so list rows, results and vendors stay in
        // step.
        for (ProductItem product : products) {
            resultsAdapter.add(product.title);
            vendors.add(product.vendor);
        }
    }

    @Override
    public void startSearch() {
        super.startSearch();
        // Read after super.startSearch, which has already saved the query and switched to the
        // results panel.
        String query = searchView.getQuery().toString();
        StringBuilder text = new StringBuilder(query);
        // Filters are appended as space-separated key:value terms, e.g. "boots" with vendor North
        // becomes "boots vendor:North".
        selectedFilters.forEach((key, value) -> text.append(' ').append(key).append(':').append(value));
        Schema.QueryBuilder search = Schema.query(CommonFunctions.getQueryDirectives(), builder -> {
            builder.startField("products");
            Integer pageSize = CommonFunctions.getPageSize();
            // Without a page size the arguments open as "(query:", and with 20 they read
            // "(first:20,query:".
            builder.buffer.append(pageSize == null ? "(" : "(first:" + pageSize + ",").append("query:");
            g_2.a(builder.buffer, text.toString());
            // Only id, title and vendor are requested for each product node, which are the fields
            // SearchFilterResultRunnable reads.
            builder.buffer.append("){edges{node{id,title,vendor}}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(search)
                .enqueue(new PredictiveSearchGraphCallback(search, this, new SearchFilterCallback(this, query, null)));
    }
}
