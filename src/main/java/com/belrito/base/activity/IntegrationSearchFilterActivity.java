package com.belrito.base.activity;

import android.os.Bundle;

/** The search screen when a search integration (site, instant, store or predictive search) gives suggestions. */
public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity {
    public static final String EXTRA_STORE_NAME = "storeName";

    public String storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeName = getIntent().getStringExtra(EXTRA_STORE_NAME);
        searchView.setOnQueryTextListener(new IntegrationSearchListener(this));
        searchView.setOnClickListener(new ClickDispatcher(this, 1));
    }
}
