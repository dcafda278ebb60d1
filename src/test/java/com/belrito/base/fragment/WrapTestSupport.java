package com.belrito.base.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import graphcall.GraphClient;
import io.realm.Realm;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import server.ShopServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The local shop server (with the given number of collections), a clean store, and a host for fragments. */
final class WrapTestSupport {

    static ShopServer startServer(int collections) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/shop.json"))).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (int i = 1; i <= collections; i++) {
            JsonObject collection = new JsonObject();
            collection.addProperty("id", "gid://shopify/Collection/" + i);
            collection.addProperty("title", "Collection " + i);
            list.add(collection);
        }
        data.add("collections", list);
        Path file = Files.createTempFile("shop", ".json");
        Files.writeString(file, data.toString());
        ShopServer server = new ShopServer(0, file);
        BelritoApplication.instance.preferences.edit()
                .putString(GraphClient.SETTING, "http://127.0.0.1:" + server.port()).commit();
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        return server;
    }

    static <F extends Fragment> F show(F fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
