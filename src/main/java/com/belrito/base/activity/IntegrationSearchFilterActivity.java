package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.belrito.base.service.PredictiveSearchGraphCallback;
import com.belrito.base.util.CommonFunctions;

import api.Schema;
import y9.g_2;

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

    @Override
    public void startSearch() {
        super.startSearch();
        String query = searchView.getQuery().toString();
        Schema.QueryBuilder search = Schema.query(CommonFunctions.getQueryDirectives(), builder -> {
            builder.startField("products");
            Integer pageSize = CommonFunctions.getPageSize();
            builder.buffer.append(pageSize == null ? "(" : "(first:" + pageSize + ",").append("query:");
            g_2.a(builder.buffer, query);
            builder.buffer.append("){edges{node{id,title}}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(search)
                .enqueue(new PredictiveSearchGraphCallback(search, this, new SearchFilterCallback(this, query, null)));
    }
}
