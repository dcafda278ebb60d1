/*
 * Appends a character to the first builder and then opens a PricingValueFields selection on the
 * second builder. It adds a fragment of the given type to that selection and appends the trailing
 * text to the second builder. It returns the selection object so the caller can keep adding to it.
 */
package androidx.activity.result;

import shopschema.Schema;

public final class a_2 {
    public static Schema.PricingValueFields c(StringBuilder builder, char first, StringBuilder fieldsBuilder, String type, String text) {
        builder.append(first);
        Schema.PricingValueFields fields = new Schema.PricingValueFields(fieldsBuilder);
        fields.fragment(type);
        fieldsBuilder.append(text);
        return fields;
    }
}
