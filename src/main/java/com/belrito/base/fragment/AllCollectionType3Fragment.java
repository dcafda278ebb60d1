/*
 * Shows the third collection list style, requesting the current page when the view is created and
 * the next page on each loadMore. Each request gets a fresh list, which the completion callback
 * receives along with the adapter.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.adapter.AllCollectionsType3Adapter;

import app.ui.wrap.*;

import java.util.List;

public class AllCollectionType3Fragment extends CollectionListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AllCollectionsType3Adapter adapter = new AllCollectionsType3Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AllCollectionType3ScrollListener(this));
        request(adapter);
    }

    public void loadMore(AllCollectionsType3Adapter adapter) {
        pageIndex++;
        request(adapter);
    }

    private void request(AllCollectionsType3Adapter adapter) {
        List items = newPage();
        requestPage(adapter, items, new AllCollectionType3Callback(this, items, adapter));
    }
}
