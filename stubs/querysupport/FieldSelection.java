// Stands in for the Storefront SDK's query base under the names the order query uses.
package querysupport;

public abstract class FieldSelection<T extends FieldSelection<T>> extends graphql.QueryBuilder<T> {
    protected FieldSelection(StringBuilder builder) {
        super(builder);
    }

    public void field(String name) {
        startField(name);
    }

    public void fragment(String type) {
        startInlineFragment(type);
    }
}
