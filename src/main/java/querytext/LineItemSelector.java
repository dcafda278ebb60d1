package querytext;

import shopschema.Schema;

// R8 outline: appends its three values, then starts a line-item selection on the second builder.
public final class LineItemSelector {
    public static Schema.LineItemFields open(StringBuilder builder, char first, String name, char last, StringBuilder fieldsBuilder) {
        builder.append(first);
        builder.append(name);
        builder.append(last);
        return new Schema.LineItemFields(fieldsBuilder);
    }
}
