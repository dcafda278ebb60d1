package androidx.activity.result;

import shopschema.Schema;

// R8 outline: appends the character, opens the inline fragment on a new pricing-value selection, appends the text.
public final class a_2 {
    public static Schema.PricingValueFields c(StringBuilder builder, char first, StringBuilder fieldsBuilder, String type, String text) {
        builder.append(first);
        Schema.PricingValueFields fields = new Schema.PricingValueFields(fieldsBuilder);
        fields.fragment(type);
        fieldsBuilder.append(text);
        return fields;
    }
}
