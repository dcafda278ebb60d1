// Stand-in for the Google Places SDK (not served by Maven Central): its client calls the Places REST API
// (place details) at `endpoint`, which a run or a test may point at a local server.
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
