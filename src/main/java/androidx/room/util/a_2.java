package androidx.room.util;

import shopschema.Schema;

// R8 outline: selects the order field, then appends the rest in order.
public final class a_2 {
    public static void b(Schema.OrderFields fields, String name, StringBuilder builder, char separator, String text) {
        fields.field(name);
        builder.append(separator);
        builder.append(text);
    }
}
