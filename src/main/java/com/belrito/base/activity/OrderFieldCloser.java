package com.belrito.base.activity;

import shopschema.Schema;

// R8 outline: appends the character, then selects the two order fields.
public final class OrderFieldCloser {
    public static void append(StringBuilder builder, char first, Schema.OrderFields fields, String name, String next) {
        builder.append(first);
        fields.field(name);
        fields.field(next);
    }
}
