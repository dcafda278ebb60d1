/*
 * Places a single status badge in the top-start corner of a product image container, and a
 * sold-out badge takes precedence over a sale badge. The Companion class object serves as the tag
 * that marks badges, so a repeated call on a recycled container first strips the old badge and
 * then adds the new one.
 */
package com.belrito.base.util;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.base.view.BelritoTextView;

public class ProductLabelHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void addLabels(Product product, FrameLayout imageRoot, boolean small, float scale) {
            // Walks the children backwards so that removeViewAt does not shift the indices still
            // to be visited.
            for (int i = imageRoot.getChildCount() - 1; i >= 0; i--) {
                if (imageRoot.getChildAt(i).getTag() == Companion.class) {
                    imageRoot.removeViewAt(i);
                }
            }
            // The sold-out text wins when the product is unavailable; otherwise a positive
            // compare-at price selects the sale text, and a zero or null price means no badge.
            String text = !product.isAvailableForSale() ? imageRoot.getContext().getString(R.string.sold_out)
                    : product.getCompareAtPrice() != null && product.getCompareAtPrice() > 0 ? imageRoot.getContext().getString(R.string.sale_label) : null;
            if (text == null) {
                return;
            }
            BelritoTextView label = new BelritoTextView(imageRoot.getContext());
            label.setTag(Companion.class);
            label.setText(text);
            // Example: scale 1.5 gives a size of 15 for small labels and 21 otherwise.
            label.setTextSize(small ? 10 * scale : 14 * scale);
            label.setTextColor(0xFFFFFFFF);
            label.setBackgroundResource(R.color.base_dark_pink);
            // Converts 4 dp to pixels and applies that padding equally on all four sides.
            int padding = CommonFunctions.dpToPx(imageRoot.getContext(), 4);
            label.setPadding(padding, padding, padding, padding);
            imageRoot.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
    }
}
