package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import graphcall.GraphClient;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** A fresh shop stand-in on 127.0.0.1 for the backend and the Storefront, and a wait for their answers. */
final class ScanTestSupport {
    static ShopServer server;

    static void useShopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ShopServer(0, Paths.get("stubs/server/shop.json"));
        String base = "http://127.0.0.1:" + server.port();
        BelritoApplication.instance.apiBasePath = base;
        BelritoApplication.instance.apiClient.l(base);
        BelritoApplication.instance.preferences.edit().putString(GraphClient.SETTING, base).commit();
    }

    /** Runs the main looper until the condition holds: answers come on background threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
