/*
 * Sends two read queries. One fetches the saved cart, whose fields and reply handling come from
 * CartService. The other fetches a page by its URL handle and returns the reply together with the
 * caller's index.
 */
package com.belrito.base.service;

import android.content.Context;
import android.net.Uri;

import com.belrito.BelritoApplication;

import api.*;

public class StoreService {
    public static void fetch(Context context, ActivityResultCallback2 callback) {
        v9.o_2.ga_2 query = v9.o_2.b(null, root -> {
            root.b("cart");
            root.a.append("(id:");
            // With no saved cart ID, the empty string is used as the id argument.
            y9.g_2.a(root.a, BelritoApplication.instance.preferences.getString("cartId", ""));
            root.a.append("){");
            CartService.cartFields(new v9.o_2.e2_2(root.a));
            root.a.append('}');
        });
        CartService.send(query, null, callback, true);
    }

    public static PageHandle prepare(Uri url) {
        // For a URL path ending in /pages/about, the handle is about.
        return new PageHandle(url.getLastPathSegment());
    }

    public static void execute(String handle, int index, ActivityResultCallback2 callback) {
        v9.o_2.ga_2 query = v9.o_2.b(null, root -> {
            root.b("pageByHandle");
            root.a.append("(handle:");
            y9.g_2.a(root.a, handle);
            root.a.append("){title,body}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                Object page = response.data == null ? null : response.data.get("pageByHandle");
                // The index is echoed in both outcomes, so the caller can match a reply to the
                // request that asked for it. On failure the page slot is null.
                callback.onComplete(page != null, new Object[] {page, index});
            }

            @Override
            public void onFailure(Exception error) {
                callback.onComplete(false, new Object[] {null, index});
            }
        });
    }

    public static class PageHandle {
        public final String value;

        public PageHandle(String value) {
            this.value = value;
        }
    }
}
