/*
 * Shows the first collection list style, requesting the current page when the view is created and
 * the next page on each loadMore. Each request gets a fresh list, and the result is posted to the
 * main looper with that list and the adapter.
 */
package com.belrito.base.fragment;

import android.os.*;
import android.view.View;

import com.belrito.base.adapter.AllCollectionsType1Adapter;

import app.ui.wrap.*;

import java.util.List;

public class AllCollectionType1Fragment extends CollectionListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AllCollectionsType1Adapter adapter = new AllCollectionsType1Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AllCollectionType1ScrollListener(this));
        request(adapter);
    }

    public void loadMore(AllCollectionsType1Adapter adapter) {
        pageIndex++;
        request(adapter);
    }

    private void request(AllCollectionsType1Adapter adapter) {
        List items = newPage();
        requestPage(adapter, items, success -> new Handler(Looper.getMainLooper())
                .post(new AllCollectionType1LoadRunnable(this, success, items, adapter)));
    }
}
