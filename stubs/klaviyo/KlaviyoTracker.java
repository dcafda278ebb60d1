// Stands in for Klaviyo's client events API under the name the product screen uses (see KlaviyoHelper).
package klaviyo;

import org.json.JSONObject;

public final class KlaviyoTracker {

    public static void trackEvent(String metricName, JSONObject properties, String urlPrefix) {
        KlaviyoHelper.sendEvent(urlPrefix, KlaviyoHelper.buildEvent(metricName, properties,
                KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new ProfileProperties()))));
    }
}
