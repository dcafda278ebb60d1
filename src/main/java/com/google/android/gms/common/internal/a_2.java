package com.google.android.gms.common.internal;

import shopschema.Schema;

// R8 outline: opens the inline fragment, then appends the text and the character.
public final class a_2 {
    public static void b(Schema.PricingValueFields fields, String type, StringBuilder builder, String text, char last) {
        fields.fragment(type);
        builder.append(text);
        builder.append(last);
    }
}
