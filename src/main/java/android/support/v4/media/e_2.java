/*
 * Applies a font weight to a text view through TextStyler. It passes the view's own current letter
 * spacing as the spacing argument, so the caller only supplies the weight and the two contexts.
 */
package android.support.v4.media;

import android.content.Context;

import com.belrito.base.model.FontWeight;
import com.belrito.base.view.BelritoTextView;

import text.TextStyler;

public final class e_2 {
    public static void d(FontWeight weight, Context context, BelritoTextView textView, Context fontContext) {
        TextStyler.applyFont(weight, context, textView, fontContext, textView.getLetterSpacing());
    }
}
