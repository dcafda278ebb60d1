// Stands in for Klaviyo's client events API (a remote service): the event JSON is written to the log.
package klaviyo;

import android.util.Log;

import com.belrito.base.model.Integration;

import org.json.*;

import java.lang.reflect.*;

/**
 * Nothing is sent: sendEvent only logs the URL prefix, public key and event JSON, where Klaviyo's
 * API would receive an HTTP POST.
 */
public final class KlaviyoHelper {

    public static void sendEvent(String urlPrefix, JSONObject event) {
        Log.i("Klaviyo", "POST " + urlPrefix + Integration.getIntegrationValue("klaviyo", "publicKey") + " " + event);
    }

    public static JSONObject buildEvent(String metricName, JSONObject properties, JSONObject profile) {
        try {
            JSONObject metric = new JSONObject().put("data", new JSONObject().put("type", "metric")
                    .put("attributes", new JSONObject().put("name", metricName)));
            return new JSONObject().put("data", new JSONObject().put("type", "event").put("attributes",
                    new JSONObject().put("properties", properties).put("metric", metric).put("profile", profile)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject toJson(Object object) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : object.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    json.put(field.getName(), field.get(object));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static JSONObject wrapProfile(JSONObject attributes) {
        try {
            return new JSONObject().put("data", new JSONObject().put("type", "profile").put("attributes", attributes));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
