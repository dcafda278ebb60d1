// Stands in for the Storefront SDK's quoted-string writer (graphql-support's appendQuotedString).
package querybuilder;

public final class StringLiterals {
    public static void append(StringBuilder builder, String text) {
        com.shopify.graphql.support.Query.appendQuotedString(builder, text);
    }
}
