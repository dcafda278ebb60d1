/*
 * Runs a product query through the shared graph client with the query directives from
 * CommonFunctions. It then hands the "node" field, read through ProductFields, to the callback.
 */
package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme1.adapter.ProductOpenCallback;

import api.*;
import graphql.ResponseObject;
import queries.*;

public class ApiService {
    public static void execute(ProductQuery productQuery, ProductOpenCallback callback) {
        BelritoApplication.instance.graphClient.c(v9.o_2.b(CommonFunctions.getQueryDirectives(), productQuery))
                .c(new QueryCall.Callback() {
                    @Override
                    public void onResponse(QueryResponse response) {
                        // A response without data or without a "node" field gives null. The
                        // callback gets null for that case and for a transport failure alike, so
                        // it can't tell the two apart.
                        ResponseObject node = response.data == null ? null : (ResponseObject) response.data.fields.get("node");
                        callback.onResult(node == null ? null : ProductFields.read(node));
                    }

                    @Override
                    public void onFailure(Exception error) {
                        callback.onResult(null);
                    }
                });
    }
}
