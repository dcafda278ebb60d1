package com.belrito.base.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.belrito.BelritoApplication;
import com.google.gson.*;
import graphcall.GraphClient;
import io.realm.Realm;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import server.ShopServer;

abstract class WrapTestSupport {
    ShopServer server;

    @Before
    public void startServer() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/shop.json"))).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            list.add(JsonParser.parseString("{\"id\":\"gid://shopify/Collection/" + i + "\",\"title\":\"Collection " + i + "\"}"));
        }
        data.add("collections", list);
        server = new ShopServer(0, Files.writeString(Files.createTempFile("shop", ".json"), data.toString()));
        BelritoApplication.instance.preferences.edit().putString(GraphClient.SETTING, url()).commit();
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    String url() {
        return "http://127.0.0.1:" + server.port();
    }

    static void signIn(String token) {
        BelritoApplication.instance.preferences.edit().putString("customerAccessToken", token).commit();
    }

    static <F extends Fragment> F show(F fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static Intent started(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Dialog dialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
