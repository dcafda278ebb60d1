// Stands in for the product properties of a Klaviyo event (Klaviyo's client events API).
package klaviyo;

import com.belrito.base.model.Product;

public class ProductProperties {

    public final String ProductID;
    public final String ProductName;
    public final String ImageURL;
    public final String Brand;
    public final Double Price;

    public ProductProperties(Product product) {
        ProductID = product.getId();
        ProductName = product.getTitle();
        ImageURL = product.getImageUrl();
        Brand = product.getVendor();
        Price = product.getPrice();
    }
}
