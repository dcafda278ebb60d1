/*
 * Builds a country's list of states from the bundled countries.json asset. The file is read and
 * parsed on every construction.
 */
package com.belrito.base.model;

import android.content.Context;

import org.json.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Country {

    public String code;
    public boolean hasProvinces;
    public ArrayList<State> states = new ArrayList<>();

    public Country(Context context, String code) {
        this.code = code;
        try (InputStream in = context.getAssets().open("countries.json")) {
            // The asset is decoded as UTF-8 and looked up by the country code. An unknown code
            // returns early with no states and hasProvinces left false.
            JSONObject country = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject(code);
            if (country == null) {
                return;
            }
            JSONArray provinces = country.optJSONArray("provinces");
            for (int i = 0; provinces != null && i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                // A province that has no "code" or "name" throws JSONException, which is rethrown
                // below as an IllegalStateException.
                states.add(new State(province.getString("code"), province.getString("name")));
            }
            // True only when at least one province was read. A country with a missing or empty
            // "provinces" array therefore stays false.
            hasProvinces = !states.isEmpty();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("countries.json unreadable", e);
        }
    }

    public static class State {

        public String code;
        public String name;

        public State(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
