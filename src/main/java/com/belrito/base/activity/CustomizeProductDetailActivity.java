/*
 * Customization screen that asks the user to confirm an add to cart and passes the yes or no
 * answer to one of two callbacks chosen from the intent extras. Without an "options" extra the
 * single-variant path is taken and continueAddToCart adds variantId at the given quantity. With
 * options, continueAddSelection adds every selected item at the same quantity in one call. The
 * cart results go to BasketCallbackDispatcher or UiResultCallback.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.service.CartService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.DecisionCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product);
        // Missing ids default to 0 and a missing quantity to 1.
        long productId = getIntent().getLongExtra("productId", 0);
        long variantId = getIntent().getLongExtra("variantId", 0);
        int quantity = getIntent().getIntExtra("quantity", 1);
        HashMap options = (HashMap) getIntent().getSerializableExtra("options");
        ArrayList selectedItems = (ArrayList) getIntent().getSerializableExtra("selectedItems");
        // The path is chosen once in onCreate, so every confirmation on this screen follows the
        // same callback.
        DecisionCallback callback = options == null
                ? new CustomizeAddToCartCallback(this, variantId, productId, quantity)
                : new CustomizeSelectionCallback(this, options, selectedItems, quantity);
        findViewById(R.id.addToCartButton).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.customize_add_question)
                .setPositiveButton(R.string.button_title_yes, (dialog, which) -> callback.onDecision(true))
                .setNegativeButton(R.string.button_title_no, (dialog, which) -> callback.onDecision(false))
                .show());
    }

    public void continueAddToCart(long productId, long variantId, int quantity) {
        // The numeric id is turned into a cart variant id by CommonFunctions.toVariantId before
        // the cart call.
        CartService.addVariant(CommonFunctions.toVariantId(String.valueOf(variantId)), quantity, new BasketCallbackDispatcher(this, 1));
    }

    public void continueAddSelection(ArrayList selectedItems, int quantity) {
        HashMap<String, Integer> variants = new HashMap<>();
        // Every item gets the same quantity, and repeated ids collapse into one map entry:
        // selection [5, 5] with quantity 2 adds variant 5 once, with quantity 2.
        for (Object variantId : selectedItems) {
            variants.put(CommonFunctions.toVariantId(String.valueOf(variantId)), quantity);
        }
        CartService.addVariants(variants, new UiResultCallback(this, 1));
    }
}
