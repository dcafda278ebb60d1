package com.belrito.base.activity;

import shopschema.Schema;

// R8 outline: appends the character, selects the order field, appends the character.
public final class OrderFieldAppender {
    public static void append(StringBuilder builder, char first, Schema.OrderFields fields, String name, char last) {
        builder.append(first);
        fields.field(name);
        builder.append(last);
    }
}
