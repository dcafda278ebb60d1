/*
 * Creates a customer address with a hand-built GraphQL mutation and maps the reply to a callback
 * result array. On success the array holds the saved address; otherwise it holds the first
 * user-error message or nothing.
 */
package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.CommonFunctions;

import api.*;
import graphql.ResponseObject;

import java.util.List;

public final class ShippingAddressService {
    public static void createAddress(v9.o_2.f6_2 address, AddressResultCallback callback) {
        v9.o_2.ga_2 mutation = new v9.o_2.ga_2(new StringBuilder("mutation{"));
        mutation.a.append("customerAddressCreate(customerAccessToken:");
        // A missing token is sent as the text null, produced by String.valueOf.
        y9.g_2.a(mutation.a, String.valueOf(CommonFunctions.getCustomerToken()));
        mutation.a.append(",address:");
        address.a(mutation.a);
        // The last two braces close the result selection and the opening mutation{.
        mutation.a.append("){customerAddress{id},customerUserErrors{message}}}");
        BelritoApplication.instance.getGraphClient().queryGraph(mutation).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                ResponseObject result = response.data == null ? null : (ResponseObject) response.data.fields.get("customerAddressCreate");
                Object saved = result == null ? null : result.fields.get("customerAddress");
                if (saved != null) {
                    // The return skips the error path once an address came back.
                    callback.onResult(true, new Object[]{saved});
                    return;
                }
                // With neither an address nor user errors, the failure carries an empty array, as
                // a transport failure does.
                List<?> errors = result == null ? null : (List<?>) result.fields.get("customerUserErrors");
                callback.onResult(false, errors == null || errors.isEmpty() ? new Object[0]
                        : new Object[]{((ResponseObject) errors.get(0)).fields.get("message")});
            }

            @Override
            public void onFailure(Exception error) {
                callback.onResult(false, new Object[0]);
            }
        });
    }
}
