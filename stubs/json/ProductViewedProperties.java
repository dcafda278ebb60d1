// Stands in for the product properties of Klaviyo's "Product Viewed" event (see klaviyo.ProductProperties).
package json;

import com.belrito.base.model.Product;

import klaviyo.ProductProperties;

public class ProductViewedProperties extends ProductProperties {

    public ProductViewedProperties(Product product) {
        super(product);
    }
}
