/*
 * Handles the add-to-cart button on the product detail screen. It takes the variant the activity
 * picks and reads the quantity from the amount field. It then plays the loading animation when the
 * activity has one and sends the add request through CartService. A
 * ProductDetailCallbackDispatcher with selector 4 receives the result.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.model.Variant;
import com.belrito.base.service.CartService;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class AddToCartClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public AddToCartClickListener(Theme1ProductDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Variant variant = activity.getVariantToAdd();
        // When the activity has no variant to add, the tap does nothing.
        if (variant == null) {
            return;
        }
        // parseInt throws NumberFormatException on empty or non-numeric text, so the amount field
        // must hold digits.
        int quantity = Integer.parseInt(activity.ammount.getText().toString());
        if (activity.getAnimationView() != null) {
            activity.getAnimationView().setVisibility(View.VISIBLE);
            activity.getAnimationView().playAnimation();
        }
        CartService.addVariant(variant.shopifyId, quantity, new ProductDetailCallbackDispatcher(activity, 4));
    }
}
