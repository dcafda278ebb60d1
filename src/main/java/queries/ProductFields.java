/*
 * Defines the product field selection shared by ProductQuery and RecommendationsQuery, and read
 * turns one response node carrying those fields into a Product. read turns options into variant
 * types and variants into Variant objects, and it takes the product's price, currency and
 * compare-at price from the first variant. Each field is cast to the type the selection implies,
 * so a node fetched with a different selection can throw ClassCastException or
 * NullPointerException.
 */
package queries;

import com.belrito.base.model.*;

import graphql.ResponseObject;

import java.util.*;

public final class ProductFields {
    /**
     * Fetches at most 10 images and 100 variants. read uses only the first image's url and only
     * the first variant's compareAtPrice.
     */
    public static final String SELECTION = "id,title,vendor,productType,availableForSale,tags,descriptionHtml,"
            + "images(first:10){nodes{url}},options{name,values},variants(first:100){nodes{id,quantityAvailable,"
            + "price{amount,currencyCode},compareAtPrice{amount},selectedOptions{name,value}}}";

    public static Product read(ResponseObject node) {
        Product product = new Product();
        product.shopifyId = (String) node.get("id");
        product.title = (String) node.get("title");
        product.vendor = (String) node.get("vendor");
        product.productType = (String) node.get("productType");
        product.descriptionHtml = (String) node.get("descriptionHtml");
        // Boolean.TRUE.equals maps a missing or null availableForSale to false instead of failing
        // while unboxing.
        product.availableForSale = Boolean.TRUE.equals(node.get("availableForSale"));
        product.tags = strings(node.get("tags"));
        product.collections = new ArrayList<>();
        List<ResponseObject> images = ((ResponseObject) node.get("images")).nodes();
        // A product with no images gets a null imageUrl.
        product.imageUrl = images.isEmpty() ? null : (String) images.get(0).get("url");
        product.variantTypes = new ArrayList<>();
        for (Object item : (List<?>) node.get("options")) {
            VariantType type = new VariantType();
            type.name = (String) ((ResponseObject) item).get("name");
            type.values = strings(((ResponseObject) item).get("values"));
            // An option whose values are exactly ["Default Title"] is skipped, so a product with
            // no real options ends with an empty variantTypes list; an option with ["Default
            // Title", "Red"] is kept.
            if (!type.values.equals(List.of("Default Title"))) {
                product.variantTypes.add(type);
            }
        }
        product.variants = new ArrayList<>();
        for (ResponseObject item : ((ResponseObject) node.get("variants")).nodes()) {
            Variant variant = new Variant();
            variant.shopifyId = (String) item.get("id");
            Object quantity = item.get("quantityAvailable");
            // A missing quantityAvailable stays null, which keeps it apart from a count of 0; any
            // JSON number is narrowed with intValue.
            variant.quantityAvailable = quantity == null ? null : ((Number) quantity).intValue();
            ResponseObject price = (ResponseObject) item.get("price");
            // The price amount arrives as a decimal string and is parsed, so "19.90" becomes 19.9;
            // a non-numeric string throws NumberFormatException.
            variant.priceValue = Double.parseDouble((String) price.get("amount"));
            variant.currencyCode = (String) price.get("currencyCode");
            variant.selectedOptions = new ArrayList<>();
            for (Object option : (List<?>) item.get("selectedOptions")) {
                SelectedOption selected = new SelectedOption();
                selected.name = (String) ((ResponseObject) option).get("name");
                selected.value = (String) ((ResponseObject) option).get("value");
                variant.selectedOptions.add(selected);
            }
            product.variants.add(variant);
            // Only the first variant sets the product's price, currency and compare-at price,
            // because price is non-null from then on; later variants never override them.
            if (product.price == null) {
                product.price = variant.priceValue;
                product.currencyCode = variant.currencyCode;
                ResponseObject compareAt = (ResponseObject) item.get("compareAtPrice");
                product.compareAtPrice = compareAt == null ? null : Double.valueOf((String) compareAt.get("amount"));
            }
        }
        if (product.price != null) {
            // Locale.US keeps the decimal separator a dot: a price of 19.9 in EUR gives "19.90
            // EUR".
            product.formattedPrice = String.format(Locale.US, "%.2f %s", product.price, product.currencyCode);
        }
        if (product.compareAtPrice != null) {
            product.formattedCompareAtPrice = String.format(Locale.US, "%.2f %s", product.compareAtPrice, product.currencyCode);
        }
        return product;
    }

    private static List<String> strings(Object values) {
        List<String> list = new ArrayList<>();
        // A null or non-list value yields an empty list, and each element is stored through its
        // toString.
        if (values instanceof List) {
            for (Object value : (List<?>) values) {
                list.add(value.toString());
            }
        }
        return list;
    }
}
