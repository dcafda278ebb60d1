/*
 * Static helper that registers a fragment type on the pricing fields, then appends the text and
 * one trailing character to the builder.
 */
package com.google.android.gms.common.internal;

import shopschema.Schema;

public final class a_2 {
    public static void b(Schema.PricingValueFields fields, String type, StringBuilder builder, String text, char last) {
        fields.fragment(type);
        builder.append(text).append(last);
    }
}
