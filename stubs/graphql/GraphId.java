// Stands in for the Storefront SDK's ID under the name the address files use.
package graphql;

public class GraphId extends y9.e_2 {
    public final String value;

    public GraphId(String id) {
        super(id);
        this.value = id;
    }
}
