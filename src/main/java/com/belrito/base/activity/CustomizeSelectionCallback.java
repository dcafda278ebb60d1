/*
 * Handles a yes/no decision for a multi-item selection. Yes sends the whole options map to
 * CartService.addVariants with a ProductSelectionCallback. No hands the selected item list and
 * quantity back to the activity through continueAddSelection.
 */
package com.belrito.base.activity;

import com.belrito.base.service.CartService;
import com.belrito.base.util.DecisionCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomizeSelectionCallback implements DecisionCallback {

    public final CustomizeProductDetailActivity activity;
    public final HashMap options;
    public final ArrayList selectedItems;
    public final int quantity;

    public CustomizeSelectionCallback(CustomizeProductDetailActivity activity, HashMap options, ArrayList selectedItems, int quantity) {
        this.activity = activity;
        this.options = options;
        this.selectedItems = selectedItems;
        this.quantity = quantity;
    }

    @Override
    public void onDecision(boolean isTrue) {
        if (isTrue) {
            // The yes path uses only the options map. The selectedItems and quantity fields are
            // read only on the no path.
            CartService.addVariants(
                    options,
                    new ProductSelectionCallback(activity, 1));
        } else {
            activity.continueAddSelection(selectedItems, quantity);
        }
    }
}
