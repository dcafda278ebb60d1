/*
 * Text view subclass with thin wrappers for typeface and letter spacing. Both setFont and
 * applyFont end in setTypeface, and their context argument plays no part in the result.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFont(Context context, Typeface font) {
        setTypeface(font);
    }

    public void applyFont(Context context, Typeface font) {
        setFont(context, font);
    }

    /**
     * The spacing is in ems, as setLetterSpacing expects.
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
