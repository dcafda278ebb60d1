// Stands in for the Storefront SDK's query base under its shrunk names: a = the text, b = field, c = inline fragment.
package y9;

public abstract class g_2<T extends g_2<T>> extends graphql.QueryBuilder<T> {
    public final StringBuilder a;

    protected g_2(StringBuilder builder) {
        super(builder);
        this.a = builder;
    }

    public static void a(StringBuilder builder, String text) {
        appendQuotedString(builder, text);
    }

    public void b(String field) {
        startField(field);
    }

    public void c(String type) {
        startInlineFragment(type);
    }
}
