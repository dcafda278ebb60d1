// Stands in for the Google Places SDK (not served): its client calls the Places REST API at `endpoint`.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    public static String endpoint = "https://places.googleapis.com/v1/";

    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient.RestClient(endpoint, apiKey);
    }
}
