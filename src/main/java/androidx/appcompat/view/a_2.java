/*
 * Adds four named fields to an order selection through successive field calls, in argument order.
 */
package androidx.appcompat.view;

import shopschema.Schema;

public final class a_2 {
    public static void b(Schema.OrderFields fields, String first, String second, String third, String fourth) {
        fields.field(first);
        fields.field(second);
        fields.field(third);
        fields.field(fourth);
    }
}
