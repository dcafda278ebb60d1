/*
 * Refills the product screen's recommended list from a loaded product list, leaving out the
 * product being viewed. It then refreshes the adapter and shows either the recommendations or the
 * empty view.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.List;

public final class RecommendedProductsCallback {
    public final Theme1ProductDetailActivity activity;

    public RecommendedProductsCallback(Theme1ProductDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            // Cleared first, so a failed or empty load shows the empty view instead of stale
            // items.
            activity.getRecommendedProducts().clear();
            if (success && results.length > 0 && results[0] != null) {
                for (Product product : (List<Product>) results[0]) {
                    // Product.equals decides the match, so 4 results that include the current
                    // product leave 3.
                    if (!product.equals(activity.product)) {
                        activity.getRecommendedProducts().add(product);
                    }
                }
            }
            activity.adapter.notifyDataSetChanged();
            boolean empty = activity.getRecommendedProducts().isEmpty();
            activity.findViewById(R.id.recommendedLy).setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.noRecommendedView.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }
}
