package cartfields;

import app.query.CheckoutQueryBuilder;
import storefront.StorefrontSchema;

// The app's cart selection, under the name the gift-card update uses: CheckoutQueryBuilder.CART_QUERY's.
public final class CartFieldsDefinition {
    public static final CartFieldsDefinition INSTANCE = new CartFieldsDefinition();

    public void define(StorefrontSchema.CartQuery query) {
        CheckoutQueryBuilder.CART_QUERY.b(query);
    }
}
