/*
 * Writes a productRecommendations selection into query.a, passing productId.a through y9.g_2.a and
 * requesting the shared ProductFields fields.
 */
package queries;

/** productRecommendations(productId){fields}; the Storefront takes no count. */
public class RecommendationsQuery implements v9.o_2.ha_2 {
    private final y9.e_2 productId;

    public RecommendationsQuery(y9.e_2 productId, int count) {
        this.productId = productId;
    }

    @Override
    public void c(v9.o_2.ga_2 query) {
        query.a.append("productRecommendations(productId:");
        y9.g_2.a(query.a, productId.a);
        // The fields go directly inside the braces, with no nodes wrapper, unlike the images and
        // variants connections inside the selection.
        query.a.append("){").append(ProductFields.SELECTION).append('}');
    }
}
