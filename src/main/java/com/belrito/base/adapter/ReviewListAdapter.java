/*
 * Loads a product's reviews as a JSON array from the app's API and shows each review's author and
 * text in a two-line platform row. load starts an asynchronous GET; both outcomes hide the
 * activity's progress view on the UI thread, success swaps in the new array and refreshes, and
 * failure also runs a dispatch task for this adapter.
 */
package com.belrito.base.adapter;

import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.*;
import com.google.gson.*;

import io.swagger.client.*;

import java.util.*;

public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    public final CommonReviewListActivity context;
    /**
     * Starts empty, so the list shows no rows before load returns.
     */
    JsonArray reviews = new JsonArray();

    public ReviewListAdapter(CommonReviewListActivity context) {
        this.context = context;
    }

    public void load(String productId) {
        // Both callbacks post their work with runOnUiThread, because view and adapter changes
        // belong on the UI thread.
        BelritoApplication.instance.apiClient.callAsync("GET", "/integrations/reviews?productId=" + productId, null, JsonArray.class,
                new ApiCallback<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray result, int statusCode, Map<String, List<String>> responseHeaders) {
                        context.runOnUiThread(() -> {
                            context.progressView.setVisibility(View.GONE);
                            // Replaced on the UI thread just before notifyDataSetChanged, so the
                            // count and the bound rows come from the same array.
                            reviews = result;
                            notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        context.runOnUiThread(() -> context.progressView.setVisibility(View.GONE));
                        context.runOnUiThread(new DispatchTask(ReviewListAdapter.this, 3));
                    }
                });
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        // Each element must be an object with string author and text members, or binding throws.
        JsonObject review = reviews.get(position).getAsJsonObject();
        holder.author.setText(review.get("author").getAsString());
        holder.text.setText(review.get("text").getAsString());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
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
