/*
 * Shows a vertical list of reviews for the product whose id arrives in the "productId" extra, and
 * leaves fetching and binding to ReviewListAdapter.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;

public class CommonReviewListActivity extends BelritoBaseActivity {
    public View progressView;
    ReviewListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        progressView = findViewById(R.id.progressView);
        RecyclerView reviewList = findViewById(R.id.reviewList);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewListAdapter(this);
        reviewList.setAdapter(adapter);
        // onCreate already runs on the UI thread, so runOnUiThread runs this task at once, before
        // adapter.load is called.
        runOnUiThread(new ViewActionTask(this, 1));
        adapter.load(getIntent().getStringExtra("productId"));
    }
}
