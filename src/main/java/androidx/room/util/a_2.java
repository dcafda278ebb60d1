/*
 * Adds one named field to an order selection, then appends a separator and some text to the
 * builder.
 */
package androidx.room.util;

import shopschema.Schema;

public final class a_2 {
    public static void b(Schema.OrderFields fields, String name, StringBuilder builder, char separator, String text) {
        fields.field(name);
        builder.append(separator).append(text);
    }
}
