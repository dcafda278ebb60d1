/*
 * Sets the text view's font for the given weight, looked up through fontContext by the weight's
 * toString, and then applies the letter spacing; context is only passed on to setFont.
 */
package text;

import android.content.Context;

import com.belrito.base.model.FontWeight;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

public final class TextStyler {
    public static void applyFont(FontWeight weight, Context context, BelritoTextView textView, Context fontContext, float spacing) {
        textView.setFont(context, CommonFunctions.getFont(fontContext, weight.toString()));
        textView.setSpacing(spacing);
    }
}
