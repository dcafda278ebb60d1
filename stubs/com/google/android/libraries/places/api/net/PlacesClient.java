// Stand-in for the Places SDK's client: fetchPlace reads a place's address components over HTTP.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.*;
import com.google.android.libraries.places.api.model.*;

import org.json.*;

import java.io.*;
import java.net.*;
import java.util.*;

public interface PlacesClient {
    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    final class RestClient implements PlacesClient {
        private final String endpoint;
        private final String apiKey;

        public RestClient(String endpoint, String apiKey) {
            this.endpoint = endpoint;
            this.apiKey = apiKey;
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "places/" + request.getPlaceId()).openConnection();
                    connection.setRequestProperty("X-Goog-Api-Key", String.valueOf(apiKey));
                    // The mask is always addressComponents, so the Place holds only those,
                    // whatever fields the request asked for.
                    connection.setRequestProperty("X-Goog-FieldMask", "addressComponents");
                    if (connection.getResponseCode() != 200) {
                        // A non-200 answer fails the task with a plain Exception; the SDK fails it
                        // with an ApiException.
                        throw new Exception("Places answered " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    JSONArray components = new JSONObject(out.toString("UTF-8")).optJSONArray("addressComponents");
                    List<AddressComponent> list = new ArrayList<>();
                    for (int i = 0; components != null && i < components.length(); i++) {
                        JSONObject component = components.getJSONObject(i);
                        List<String> types = new ArrayList<>();
                        JSONArray typeArray = component.getJSONArray("types");
                        for (int j = 0; j < typeArray.length(); j++) {
                            types.add(typeArray.getString(j));
                        }
                        list.add(new AddressComponent(component.getString("longText"), component.optString("shortText", null), types));
                    }
                    source.setResult(FetchPlaceResponse.newInstance(new Place(AddressComponents.newInstance(list))));
                } catch (Exception e) {
                    source.setException(e);
                }
            }).start();
            return source.getTask();
        }
    }
}
