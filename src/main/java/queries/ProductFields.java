package queries;

import com.belrito.base.model.Product;

import graphql.ResponseObject;

import java.util.ArrayList;
import java.util.List;

/** The product fields the screens read, as selected in a query and read back from the answer. */
public final class ProductFields {
    public static final String SELECTION = "id,title,vendor,productType,availableForSale,tags,"
            + "featuredImage{url},priceRange{minVariantPrice{amount,currencyCode}},"
            + "compareAtPriceRange{minVariantPrice{amount}}";

    public static Product read(ResponseObject node) {
        Product product = new Product();
        product.shopifyId = (String) node.fields.get("id");
        product.title = (String) node.fields.get("title");
        product.vendor = (String) node.fields.get("vendor");
        product.productType = (String) node.fields.get("productType");
        product.availableForSale = Boolean.TRUE.equals(node.fields.get("availableForSale"));
        product.tags = new ArrayList<>();
        if (node.fields.get("tags") instanceof List) {
            for (Object tag : (List<?>) node.fields.get("tags")) {
                product.tags.add(tag.toString());
            }
        }
        ResponseObject image = (ResponseObject) node.fields.get("featuredImage");
        product.imageUrl = image == null ? null : (String) image.fields.get("url");
        ResponseObject price = minVariantPrice(node, "priceRange");
        if (price != null) {
            product.price = Double.valueOf(price.fields.get("amount").toString());
            product.currencyCode = (String) price.fields.get("currencyCode");
        }
        ResponseObject compareAt = minVariantPrice(node, "compareAtPriceRange");
        if (compareAt != null && Double.parseDouble(compareAt.fields.get("amount").toString()) > 0) {
            product.compareAtPrice = Double.valueOf(compareAt.fields.get("amount").toString());
        }
        product.variants = new ArrayList<>();
        product.variantTypes = new ArrayList<>();
        product.collections = new ArrayList<>();
        return product;
    }

    private static ResponseObject minVariantPrice(ResponseObject node, String range) {
        ResponseObject priceRange = (ResponseObject) node.fields.get(range);
        return priceRange == null ? null : (ResponseObject) priceRange.fields.get("minVariantPrice");
    }
}
