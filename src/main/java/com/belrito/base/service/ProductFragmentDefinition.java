package com.belrito.base.service;

import api.Schema;

public class ProductFragmentDefinition implements Schema.ProductQueryDefinition {
    @Override
    public void define(Schema.ProductQuery product) {
        product.field("id");
        product.field("handle");
        product.field("title");
        product.field("vendor");
        product.field("productType");
        product.field("tags");
        product.field("descriptionHtml");
        product.field("availableForSale");
        product.field("createdAt");
        product.field("images");
        product.builder.append("(first:10){nodes{url,altText}}");
        product.field("options");
        product.builder.append("{name,values}");
        product.field("variants");
        product.builder.append("(first:100){nodes{id,title,sku,availableForSale,quantityAvailable,"
                + "price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}");
    }
}
