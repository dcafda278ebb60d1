/*
 * Lists orders from GraphQL responses as single text rows made of name, date and total, and opens
 * the order detail screen with that text when a row is tapped. The loading view is hidden as soon
 * as the adapter is created.
 */
package com.belrito.base.adapter;

import android.content.Intent;
import android.view.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonOrderDetailActivity;

import graphql.ResponseObject;
import resources.R;

import java.util.List;

public class OrderShopifyAdapter extends RecyclerView.Adapter<CollectionListAdapter.RowHolder> {
    public final List orders;
    public final FragmentActivity activity;

    public OrderShopifyAdapter(List orders, FragmentActivity activity, View loadingView) {
        this.orders = orders;
        this.activity = activity;
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public CollectionListAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionListAdapter.RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionListAdapter.RowHolder holder, int position) {
        ResponseObject order = (ResponseObject) orders.get(position);
        ResponseObject total = (ResponseObject) order.fields.get("totalPrice");
        // Keeps the first 10 characters of processedAt; a shorter value makes substring throw.
        String text = order.fields.get("name") + "  " + String.valueOf(order.fields.get("processedAt")).substring(0, 10) + "  "
                + total.fields.get("amount") + " " + total.fields.get("currencyCode");
        holder.titleTv.setText(text);
        // Only the display text goes to the detail screen, not the order object.
        holder.titleTv.setOnClickListener(v -> activity.startActivity(new Intent(activity, CommonOrderDetailActivity.class).putExtra("order", text)));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
