// Stands in for Klaviyo's JSON building under the name the product screen uses (see klaviyo.KlaviyoHelper).
package json;

import org.json.JSONObject;

import klaviyo.KlaviyoHelper;

public final class JsonBuilder {

    public static JSONObject build(Object object) {
        return KlaviyoHelper.toJson(object);
    }
}
