package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.DispatchTask;
import com.belrito.base.service.SearchService;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rows of a product's reviews: the author and the text. */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    public final CommonReviewListActivity context;
    JSONArray reviews = new JSONArray();

    public ReviewListAdapter(CommonReviewListActivity context) {
        this.context = context;
    }

    public void load(String productId) {
        SearchService.getRequestQueue().add(new JsonArrayRequest(BelritoApplication.instance.apiBasePath + "/reviews/" + productId,
                response -> {
                    context.progressView.setVisibility(View.GONE);
                    reviews = response;
                    notifyDataSetChanged();
                },
                error -> {
                    context.progressView.setVisibility(View.GONE);
                    context.runOnUiThread(new DispatchTask(this, 3));
                }));
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        JSONObject review = reviews.optJSONObject(position);
        holder.author.setText(review.optString("author"));
        holder.text.setText(review.optString("text"));
    }

    @Override
    public int getItemCount() {
        return reviews.length();
    }

    static class ReviewHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView text;

        ReviewHolder(View view) {
            super(view);
            author = view.findViewById(android.R.id.text1);
            text = view.findViewById(android.R.id.text2);
        }
    }
}
