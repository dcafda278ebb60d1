package androidx.appcompat.view;

import shopschema.Schema;

// R8 outline: selects its four order fields in order.
public final class a_2 {
    public static void b(Schema.OrderFields fields, String first, String second, String third, String fourth) {
        fields.field(first);
        fields.field(second);
        fields.field(third);
        fields.field(fourth);
    }
}
