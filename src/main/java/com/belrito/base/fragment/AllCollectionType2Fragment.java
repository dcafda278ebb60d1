/*
 * Shows the second collection list style with a visible search button, requesting the current page
 * when the view is created and the next page on each loadMore. Each request gets a fresh list,
 * which the completion callback receives along with the adapter.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2Adapter;

import app.ui.wrap.*;
import resources.R;

import java.util.List;

public class AllCollectionType2Fragment extends CollectionListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View searchButton = view.findViewById(R.id.searchButton);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new FragmentClickListener(this, 0));
        AllCollectionsType2Adapter adapter = new AllCollectionsType2Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AllCollectionType2ScrollListener(this));
        request(adapter);
    }

    public void loadMore(AllCollectionsType2Adapter adapter) {
        pageIndex++;
        request(adapter);
    }

    private void request(AllCollectionsType2Adapter adapter) {
        List items = newPage();
        requestPage(adapter, items, new AllCollectionType2Callback(this, items, adapter));
    }
}
