/*
 * Fetches the signed-in customer's orders in one GraphQL query keyed by the saved customer access
 * token. The customer fields come from the default order query builder. The callback receives
 * either the order list or a single error message.
 */
package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.OrderQueryBuilder;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.util.CommonFunctions;

import api.*;
import graphql.ResponseObject;
import shop.ShopSchema;
import shopschema.Schema;

public final class OrderService {
    public static void loadOrders(CommonOrderFragment.OrderListCallback callback) {
        v9.o_2.ga_2 query = v9.o_2.b(CommonFunctions.getQueryDirectives(), root -> {
            root.a.append("customer(customerAccessToken:");
            // String.valueOf turns a missing token into the text null instead of failing here.
            y9.g_2.a(root.a, String.valueOf(CommonFunctions.getCustomerToken()));
            root.a.append("){");
            OrderQueryBuilder.DEFAULT.define(new Schema.CustomerFields(root.a));
            root.a.append('}');
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                ResponseObject customer = response.data == null ? null : (ResponseObject) response.data.fields.get("customer");
                if (customer != null) {
                    callback.onOrders((ShopSchema.OrderList) customer.fields.get("orders"));
                } else {
                    callback.onError(response.errors != null && !response.errors.isEmpty()
                            ? response.errors.get(0).message() : "Customer not found");
                }
            }

            @Override
            public void onFailure(Exception error) {
                // An exception without a message is reported as the text null.
                callback.onError(String.valueOf(error.getMessage()));
            }
        });
    }
}
