// Stands in for the Storefront SDK's query base (the Mobile Buy SDK is not served): the one query-builder
// core over graphql-support's Query, which writes the text into one StringBuilder.
package graphql;

import com.shopify.graphql.support.Query;

public abstract class QueryBuilder<T extends QueryBuilder<T>> extends Query<T> implements api.Schema.SelectionQuery {
    public final StringBuilder builder;

    protected QueryBuilder(StringBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    /** Writes the field name, after a comma unless it is this selection's first. */
    @Override
    public void startField(String field) {
        super.startField(field);
    }

    /** Writes "... on Type{", after a comma unless it is this selection's first. */
    @Override
    public void startInlineFragment(String type) {
        super.startInlineFragment(type);
    }
}
