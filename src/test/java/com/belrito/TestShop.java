/*
 * Shared helpers for the app's Robolectric tests. start() wipes local Realm data and points the
 * running app at a freshly started ShopServer that serves a JSON stub file. The other helpers seed
 * integrations, open a screen with one extra, wait on conditions, and read dialog text. The server
 * lives in a static field, so the next start() stops the previous one and tests can stop it to
 * reach error paths.
 */
package com.belrito;

import static org.junit.Assert.assertTrue;

import android.app.*;
import android.content.Intent;
import android.widget.TextView;
import com.belrito.base.model.Integration;
import com.belrito.base.util.RealmHelper;
import graphcall.GraphClient;
import io.realm.Realm;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import server.ShopServer;

public final class TestShop {
    public static ShopServer server;

    public static String start() throws Exception {
        return start(Paths.get("stubs/server/shop.json"));
    }

    public static String start(Path data) throws Exception {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        if (server != null) {
            server.stop();
        }
        // Port 0 is passed in, and the actual port is read back through port() to build the base
        // URL.
        server = new ShopServer(0, data);
        BelritoApplication app = BelritoApplication.instance;
        // The address is written to the field, the API client and the saved GraphClient setting,
        // so code reading any of the three gets the new server.
        app.apiBasePath = "http://127.0.0.1:" + server.port();
        app.apiClient.l(app.apiBasePath);
        app.preferences.edit().putString(GraphClient.SETTING, app.apiBasePath).commit();
        return app.apiBasePath;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds in all, idling the main looper
        // after each sleep so posted results get handled. The final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void integration(String name, String... keysAndValues) {
        Integration integration = new Integration();
        integration.name = name;
        integration.active = true;
        integration.values = new HashMap<>();
        // Arguments pair up as key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            integration.values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        RealmHelper.saveAll(List.of(integration));
    }

    public static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(BelritoApplication.instance, screen).putExtra(key, value)).setup().get();
    }

    /**
     * Waits for any dialog and returns the newest one, which may be a dialog shown earlier in the
     * same test.
     */
    public static Dialog dialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String alertMessage() throws InterruptedException {
        return text(dialog(), R.id.alertMessageTv);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
