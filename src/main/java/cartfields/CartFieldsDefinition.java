package cartfields;

import com.belrito.base.service.CartService;
import storefront.StorefrontSchema;

// The app's cart selection, under the name the gift-card update uses: CartService.cartFields.
public final class CartFieldsDefinition {
    public static final CartFieldsDefinition INSTANCE = new CartFieldsDefinition();

    /**
     * Adds the cart fields to the query; all selection logic lives in CartService.
     */
    public void define(StorefrontSchema.CartQuery query) {
        CartService.cartFields(query);
    }
}
