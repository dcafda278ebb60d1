// Stands in for the Storefront SDK's argument lists under the names the products query uses.
package querybuilder;

public abstract class ArgumentsBuilder extends graphql.Arguments {
    public final StringBuilder buffer;
    public boolean noneAdded = true;

    protected ArgumentsBuilder(StringBuilder buffer) {
        super(buffer);
        this.buffer = buffer;
    }

    @Override
    public void addArgument(String name) {
        super.addArgument(name);
        noneAdded = false;
    }
}
