/*
 * Appends first, name and last to builder, then returns a Schema.LineItemFields that wraps the
 * second builder, fieldsBuilder, which this method leaves unchanged.
 */
package querytext;

import shopschema.Schema;

public final class LineItemSelector {
    public static Schema.LineItemFields open(StringBuilder builder, char first, String name, char last, StringBuilder fieldsBuilder) {
        builder.append(first).append(name).append(last);
        return new Schema.LineItemFields(fieldsBuilder);
    }
}
