/*
 * Answers a yes/no prompt on the customize product screen. Yes adds one unit of the captured
 * variant to the cart through CartService and reports to a ProductActionCallback. No resumes the
 * activity's normal add-to-cart flow with the stored product, variant and quantity.
 */
package com.belrito.base.activity;

import com.belrito.base.service.CartService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.DecisionCallback;

public final class CustomizeAddToCartCallback implements DecisionCallback {

    public final CustomizeProductDetailActivity activity;
    public final long variantId;
    public final long productId;
    public final int quantity;

    public CustomizeAddToCartCallback(CustomizeProductDetailActivity activity, long variantId, long productId, int quantity) {
        this.activity = activity;
        this.variantId = variantId;
        this.productId = productId;
        this.quantity = quantity;
    }

    @Override
    public void onDecision(boolean isTrue) {
        if (isTrue) {
            // The numeric variant id is turned into a string before toVariantId. The amount sent
            // is a fixed 1, not the stored quantity.
            CartService.addVariant(CommonFunctions.toVariantId(
                    String.valueOf(variantId)),
                    1,
                    new ProductActionCallback(activity, 1));
        } else {
            // continueAddToCart takes the product id before the variant id, the reverse of the
            // constructor order.
            activity.continueAddToCart(productId,
                            variantId,
                            quantity);
        }
    }
}
