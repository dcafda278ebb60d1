/*
 * Adds two fields to a line-item selection and then appends a closing character to a separate
 * builder.
 */
package androidx.appcompat.graphics.drawable;

import shopschema.Schema;

public final class a_2 {
    public static void b(Schema.LineItemFields fields, String first, String second, StringBuilder builder, char last) {
        fields.field(first);
        fields.field(second);
        builder.append(last);
    }
}
