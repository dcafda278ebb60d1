/*
 * Completes a product lookup started from a list item. On the main thread it closes the progress
 * dialog, then either shows a not-found toast or saves the product to Realm and opens the product
 * detail screen for it.
 */
package com.belrito.theme1.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.*;
import android.widget.Toast;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.base.util.*;

import java.util.Collections;

public final class ProductOpenCallback {
    private final Theme1ItemListAdapter.ItemListHolder holder;
    private final AlertDialog dialog;

    public ProductOpenCallback(Theme1ItemListAdapter.ItemListHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public void onResult(Product product) {
        // Posting to the main looper lets onResult be called from any thread, because dialogs,
        // toasts and activity starts must run on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.dismiss();
            if (product == null) {
                Toast.makeText(holder.itemView.getContext(), R.string.product_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            // The product is stored before navigating, so it is in Realm under the id passed in
            // the intent.
            RealmHelper.saveAll(Collections.singletonList(product));
            Intent intent = new Intent(holder.itemView.getContext(), CommonFunctions.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getProductId());
            // Always passes position 0, whatever the item's place in the list.
            intent.putExtra("position", 0);
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
