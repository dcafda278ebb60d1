/*
 * Shows the second style's sub-list, requesting the current page when the view is created and the
 * next page on each loadMore. Each request gets a fresh list, and the result is posted to the main
 * looper with that list and the adapter.
 */
package com.belrito.base.fragment;

import android.os.*;
import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import app.ui.wrap.*;

import java.util.List;

public class AllCollectionType2SubFragment extends CollectionListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AllCollectionsType2SubAdapter adapter = new AllCollectionsType2SubAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AllCollectionType2SubScrollListener(this));
        request(adapter);
    }

    public void loadMore(AllCollectionsType2SubAdapter adapter) {
        pageIndex++;
        request(adapter);
    }

    private void request(AllCollectionsType2SubAdapter adapter) {
        List items = newPage();
        requestPage(adapter, items, success -> new Handler(Looper.getMainLooper())
                .post(new AllCollectionType2SubLoadRunnable(this, success, items, adapter)));
    }
}
