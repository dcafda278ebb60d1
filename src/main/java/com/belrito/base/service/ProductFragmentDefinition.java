/*
 * Selects the product fields used across the app, with at most 10 images and 100 variants per
 * product, including prices and selected options.
 */
package com.belrito.base.service;

import api.Schema;

public class ProductFragmentDefinition implements Schema.ProductQueryDefinition {
    @Override
    public void define(Schema.ProductQuery product) {
        for (String name : new String[] {"id", "handle", "title", "vendor", "productType", "tags", "descriptionHtml",
                "availableForSale", "createdAt", "images"}) {
            product.field(name);
        }
        // This argument text attaches to images only because images is the last name in the loop
        // above, so images must stay last.
        product.builder.append("(first:10){nodes{url,altText}}");
        product.field("options");
        product.builder.append("{name,values}");
        product.field("variants");
        product.builder.append("(first:100){nodes{id,title,sku,availableForSale,quantityAvailable,"
                + "price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}");
    }
}
