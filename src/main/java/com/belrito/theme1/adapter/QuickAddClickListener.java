/*
 * Opens the quick add-to-cart sheet for the clicked list item. It passes the item's product, the
 * ids of every product in the adapter in order, and the item's position.
 */
package com.belrito.theme1.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.model.Product;

import java.util.ArrayList;

public final class QuickAddClickListener implements View.OnClickListener {
    public final Object target;

    public QuickAddClickListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException if target is not an item holder or if the view's context is
        // not an AppCompatActivity.
        Theme1ItemListAdapter.ItemListHolder holder = (Theme1ItemListAdapter.ItemListHolder) target;
        ArrayList<String> productIds = new ArrayList<>();
        for (Product product : ((Theme1ItemListAdapter) holder.getBindingAdapter()).items) {
            productIds.add(product.getProductId());
        }
        // The binding adapter position is RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound.
        QuickAddToCartBottomSheetFragment.newInstance(holder.product, productIds, holder.getBindingAdapterPosition())
                .show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), "quickAdd");
    }
}
