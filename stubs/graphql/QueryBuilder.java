// Stands in for the Storefront SDK's query base (not served): the one query-builder core over graphql-support's Query.
package graphql;

import com.shopify.graphql.support.Query;

public abstract class QueryBuilder<T extends QueryBuilder<T>> extends Query<T> implements api.Schema.SelectionQuery {
    public final StringBuilder builder;

    protected QueryBuilder(StringBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    public void startField(String field) {
        super.startField(field);
    }

    @Override
    public void startInlineFragment(String type) {
        super.startInlineFragment(type);
    }
}
