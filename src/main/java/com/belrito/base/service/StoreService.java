package com.belrito.base.service;

import android.content.Context;

import com.belrito.BelritoApplication;

/** The store's state the basket rests on, read again through the Storefront graph client. */
public class StoreService {

    /** Reads the saved cart again (gone once its checkout is completed); the callback hears onComplete(success, cart or message). */
    public static void fetch(Context context, ActivityResultCallback2 callback) {
        v9.o_2.ga_2 query = v9.o_2.b(null, root -> {
            root.b("cart");
            root.a.append("(id:");
            y9.g_2.a(root.a, BelritoApplication.instance.preferences.getString("cartId", ""));
            root.a.append("){");
            CartService.cartFields(new v9.o_2.e2_2(root.a));
            root.a.append('}');
        });
        CartService.send(query, null, callback, true);
    }
}
