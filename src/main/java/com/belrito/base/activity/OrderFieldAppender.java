/*
 * Writes the first character, requests the named order field on fields, then writes the last
 * character to builder.
 */
package com.belrito.base.activity;

import shopschema.Schema;

public final class OrderFieldAppender {
    public static void append(StringBuilder builder, char first, Schema.OrderFields fields, String name, char last) {
        builder.append(first);
        fields.field(name);
        builder.append(last);
    }
}
