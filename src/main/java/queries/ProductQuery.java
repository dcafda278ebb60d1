/*
 * Selects one node by id, with the id passed through y9.g_2.a, and uses an inline Product fragment
 * to request the shared ProductFields selection.
 */
package queries;

public class ProductQuery implements v9.o_2.ha_2 {
    private final String productId;

    public ProductQuery(String productId) {
        this.productId = productId;
    }

    @Override
    public void c(v9.o_2.ga_2 query) {
        query.a.append("node(id:");
        y9.g_2.a(query.a, productId);
        query.a.append("){... on Product{").append(ProductFields.SELECTION).append("}}");
    }
}
