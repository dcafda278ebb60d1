package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.belrito.BelritoApplication;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.ShopServer;

final class ScanTestSupport {
    static ShopServer server;

    static void useShopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ShopServer(0, Paths.get("stubs/server/shop.json"));
        String base = "http://127.0.0.1:" + server.port();
        BelritoApplication.instance.apiClient.l(base);
        BelritoApplication.instance.preferences.edit().putString("storefrontUrl", base).commit();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(BelritoApplication.instance, screen).putExtra(key, value)).setup().get();
    }

    static String alertMessage() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null);
        return text(ShadowDialog.getLatestDialog(), com.belrito.base.R.id.alertMessageTv);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
