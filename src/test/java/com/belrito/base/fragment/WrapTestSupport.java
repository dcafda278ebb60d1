/*
 * Shared base for the fragment tests. Before each test it reads stubs/server/shop.json, adds 25
 * generated collections and starts TestShop on a temporary copy. Its static helpers read the API
 * base URL, store a customer token, attach a fragment to a fresh activity and read the next
 * started intent.
 */
package com.belrito.base.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.belrito.BelritoApplication;
import com.belrito.TestShop;
import com.google.gson.*;
import java.nio.file.*;
import org.junit.*;
import org.robolectric.Robolectric;

abstract class WrapTestSupport {
    @Before
    public void startServer() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/shop.json"))).getAsJsonObject();
        JsonArray list = new JsonArray();
        // Collection ids and titles run from 1 to 25.
        for (int i = 1; i <= 25; i++) {
            list.add(JsonParser.parseString("{\"id\":\"gid://shopify/Collection/" + i + "\",\"title\":\"Collection " + i + "\"}"));
        }
        data.add("collections", list);
        // The stub file on disk is left unchanged. Each test gets its own temp file.
        TestShop.start(Files.writeString(Files.createTempFile("shop", ".json"), data.toString()));
    }

    static String url() {
        return BelritoApplication.instance.apiBasePath;
    }

    static void signIn(String token) {
        // commit() writes synchronously, so the token is stored before the next line runs.
        BelritoApplication.instance.preferences.edit().putString("customerAccessToken", token).commit();
    }

    static <F extends Fragment> F show(F fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        // Each call builds a new activity. commitNow() attaches the fragment and creates its view
        // before it is returned.
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static Intent started(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }
}
