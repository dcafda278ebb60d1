// Stands in for the Storefront SDK's query directive, e.g. @inContext(country:US,language:EN).
package graphql;

public class Directive {
    public final String name;
    public final String arguments;

    public Directive(String name, String arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        return "@" + name + (arguments == null ? "" : "(" + arguments + ")");
    }
}
