/*
 * Sizes a product image container so its height equals the screen width, or half of it, times the
 * given ratio.
 */
package com.belrito.base.util;

import android.widget.FrameLayout;

import com.belrito.base.model.Product;

public class ProductImageHelper {
    public static void setImageRatio(Product product, FrameLayout imageRoot, Boolean halfWidth, Float ratio) {
        // Example: a 1080 px screen with halfWidth true and ratio 1.5 gives 540 * 1.5 = 810 px of
        // height.
        int width = CommonFunctions.getScreenWidth(imageRoot.getContext());
        if (halfWidth) {
            width = width / 2;
        }
        imageRoot.getLayoutParams().height = (int) (width * ratio);
        imageRoot.requestLayout();
    }
}
