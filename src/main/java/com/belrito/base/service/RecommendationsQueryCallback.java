/*
 * Turns a product-recommendations response into Product models, stores them through RealmHelper
 * and reports them to the callback.
 */
package com.belrito.base.service;

import com.belrito.base.activity.RecommendedProductsCallback;
import com.belrito.base.model.Product;
import com.belrito.base.util.RealmHelper;

import api.*;
import graphql.ResponseObject;
import queries.ProductFields;

import java.util.*;

public class RecommendationsQueryCallback implements QueryCall.Callback {
    private final RecommendedProductsCallback callback;

    public RecommendationsQueryCallback(v9.o_2.ga_2 query, RecommendedProductsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(QueryResponse response) {
        Object nodes = response.data == null ? null : response.data.fields.get("productRecommendations");
        ArrayList<Product> products = new ArrayList<>();
        // A missing or non-list value leaves products empty. The empty list is still stored and
        // then reported as false.
        if (nodes instanceof List) {
            for (Object node : (List<?>) nodes) {
                // Each element is cast to ResponseObject, so a non-object entry throws
                // ClassCastException.
                products.add(ProductFields.read((ResponseObject) node));
            }
        }
        RealmHelper.saveAll(products);
        callback.onResult(!products.isEmpty(), products);
    }

    @Override
    public void onFailure(Exception error) {
        // On failure the callback gets false and no product list.
        callback.onResult(false);
    }
}
