/*
 * Writes the first character to builder, then requests the named field and then the next field on
 * fields.
 */
package com.belrito.base.activity;

import shopschema.Schema;

public final class OrderFieldCloser {
    public static void append(StringBuilder builder, char first, Schema.OrderFields fields, String name, String next) {
        builder.append(first);
        fields.field(name);
        fields.field(next);
    }
}
