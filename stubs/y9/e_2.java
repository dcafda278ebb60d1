// Stands in for the Storefront SDK's GraphQL ID (graphql-support's ID with the id readable).
package y9;

import com.shopify.graphql.support.ID;

public class e_2 extends ID {
    public final String a;

    public e_2(String id) {
        super(id);
        this.a = id;
    }
}
