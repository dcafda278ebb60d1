/*
 * Builds cart mutation documents as text and sends them through the shared graph client. The
 * current cart id is read from preferences, and cartCreate is used while no id is stored. send
 * keeps the cart it gets back in BelritoApplication.instance.cart and writes its id back to
 * preferences. The next mutation therefore targets the cart that was returned. GraphQL errors and
 * userErrors are reported as failures, carrying their first message.
 */
package com.belrito.base.service;

import android.content.*;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.AddressSelectionCallback;

import api.*;
import app.query.CheckoutQueryBuilder;
import graphql.ResponseObject;
import storefront.StorefrontSchema;

import java.util.*;

public class CartService {
    public static void refreshCart(Context context, ActivityResultCallback2 callback) {
        // With no cart in memory, the store is fetched first. If a cart exists afterwards, the
        // refresh runs again; otherwise the fetch's result is passed straight on.
        if (BelritoApplication.instance.cart == null) {
            StoreService.fetch(context, new ActivityResultCallback2() {
                @Override
                public void onComplete(boolean success, Object[] results) {
                    if (BelritoApplication.instance.cart == null) {
                        callback.onResult(success, results);
                    } else {
                        refreshCart(context, callback);
                    }
                }
            });
            return;
        }
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // Starts the mutation with cartDiscountCodesUpdate built from the stored discount codes.
        // The trailing comma leaves room for what AddressSelectionCallback adds from the stored
        // gift codes.
        StringBuilder mutation = field(new StringBuilder("mutation{"), "cartDiscountCodesUpdate",
                list("discountCodes:", preferences.getStringSet("discountCodeList", new HashSet<>()))).append(',');
        new AddressSelectionCallback(new ArrayList<>(preferences.getStringSet("giftCodeList", new HashSet<>())))
                .define(new StorefrontSchema.MutationQuery(mutation));
        // send reads the payload from the cartGiftCardCodesUpdate field, so the result of the
        // discount-code update is not checked.
        send(new v9.o_2.ga_2(mutation.append('}')), "cartGiftCardCodesUpdate", callback, false);
    }

    public static void addVariant(String variantId, int quantity, ActivityResultCallback2 callback) {
        addVariants(java.util.Collections.singletonMap(variantId, quantity), callback);
    }

    public static void addVariants(Map<String, Integer> variants, ActivityResultCallback2 callback) {
        StringBuilder lines = new StringBuilder("lines:[");
        String separator = "";
        for (Map.Entry<String, Integer> variant : variants.entrySet()) {
            y9.g_2.a(lines.append(separator).append("{merchandiseId:"), variant.getKey());
            lines.append(",quantity:").append(variant.getValue()).append('}');
            separator = ",";
        }
        // With no stored cartId, a variant map {"A": 2} becomes cartCreate with
        // input:{lines:[{merchandiseId:…,quantity:2}]}. Once an id is stored, the same map becomes
        // cartLinesAdd with lines:[…]. An empty map produces "lines:[]".
        boolean create = BelritoApplication.instance.preferences.getString("cartId", "").isEmpty();
        mutate(create ? "cartCreate" : "cartLinesAdd", create ? "input:{" + lines.append("]}") : lines.append(']'), callback);
    }

    public static void removeLine(String lineId, ActivityResultCallback2 callback) {
        StringBuilder lineIds = new StringBuilder("lineIds:[");
        y9.g_2.a(lineIds, lineId);
        mutate("cartLinesRemove", lineIds.append(']'), callback);
    }

    /**
     * Joins each code with commas inside argument[...]. Each code is written through y9.g_2.a, and
     * an empty set gives "argument[]".
     */
    static StringBuilder list(String argument, Set<String> codes) {
        StringBuilder builder = new StringBuilder(argument).append('[');
        String separator = "";
        for (String code : codes) {
            builder.append(separator);
            y9.g_2.a(builder, code);
            separator = ",";
        }
        return builder.append(']');
    }

    public static void cartFields(v9.o_2.e2_2 cart) {
        cart.b("id");
        CheckoutQueryBuilder.CART_QUERY.b(cart);
    }

    static void mutate(String name, CharSequence arguments, ActivityResultCallback2 callback) {
        send(new v9.o_2.ga_2(field(new StringBuilder("mutation{"), name, arguments).append('}')), name, callback, false);
    }

    static StringBuilder field(StringBuilder mutation, String name, CharSequence arguments) {
        mutation.append(name).append('(');
        // Every mutation except cartCreate gets the stored cartId as its first argument. This
        // yields name(cartId:…,arguments){cart{…},userErrors{message}}.
        if (!name.equals("cartCreate")) {
            mutation.append("cartId:");
            y9.g_2.a(mutation, BelritoApplication.instance.preferences.getString("cartId", ""));
            mutation.append(',');
        }
        mutation.append(arguments).append("){cart{");
        cartFields(new v9.o_2.e2_2(mutation));
        return mutation.append("},userErrors{message}}");
    }

    public static void send(v9.o_2.ga_2 document, String field, ActivityResultCallback2 callback, boolean complete) {
        BelritoApplication.instance.getGraphClient().queryGraph(document).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                // A null field takes the whole data object as the payload. Otherwise the named
                // field is read from the response data.
                ResponseObject payload = response.data == null ? null
                        : field == null ? response.data : (ResponseObject) response.data.get(field);
                // A missing payload or any GraphQL error is a failure. The first error's message
                // is passed on, or null when there is none.
                if (payload == null || response.errors != null && !response.errors.isEmpty()) {
                    answer(callback, complete, false, response.errors == null || response.errors.isEmpty() ? null : response.errors.get(0).message());
                    return;
                }
                Object errors = payload.get("userErrors");
                if (errors instanceof List && !((List<?>) errors).isEmpty()) {
                    answer(callback, complete, false, ((ResponseObject) ((List<?>) errors).get(0)).get("message"));
                    return;
                }
                StorefrontSchema.Cart cart = (StorefrontSchema.Cart) payload.get("cart");
                BelritoApplication.instance.cart = cart;
                // Written with commit, so the id is stored before the callback runs. A null cart
                // stores "", which makes the next addVariants create a new cart.
                BelritoApplication.instance.preferences.edit().putString("cartId", cart == null ? "" : (String) cart.get("id")).commit();
                answer(callback, complete, true, cart);
            }

            @Override
            public void onFailure(Exception error) {
                answer(callback, complete, false, error.getMessage());
            }
        });
    }

    static void answer(ActivityResultCallback2 callback, boolean complete, boolean success, Object result) {
        // complete decides whether onComplete gets an array or onResult gets a varargs call.
        // Either way the result is a single value.
        if (complete) {
            callback.onComplete(success, new Object[] {result});
        } else {
            callback.onResult(success, result);
        }
    }
}
