// Stands in for the Storefront SDK's argument lists: graphql-support's Arguments with the open state readable.
package graphql;

public abstract class Arguments extends com.shopify.graphql.support.Arguments {
    public final StringBuilder builder;
    public boolean empty = true;

    protected Arguments(StringBuilder builder) {
        super(builder, true);
        this.builder = builder;
    }

    public void addArgument(String name) {
        startArgument(name);
        empty = false;
    }
}
