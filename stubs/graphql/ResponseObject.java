// Stands in for the Storefront SDK's response objects: graphql-support's AbstractResponse filled from the JSON answer.
package graphql;

import com.google.gson.*;
import com.shopify.graphql.support.AbstractResponse;

import java.util.*;
import java.util.function.Supplier;

public class ResponseObject extends AbstractResponse<ResponseObject> {
    static final Map<String, Supplier<ResponseObject>> TYPES = new HashMap<>();

    static {
        TYPES.put("predictiveSearch", api.Schema.PredictiveSearchResult::new);
        TYPES.put("sortOptions", api.Schema.SortOption::new);
        TYPES.put("appliedGiftCards", storefront.StorefrontSchema.AppliedGiftCard::new);
        TYPES.put("cart", storefront.StorefrontSchema.Cart::new);
        TYPES.put("orders", shop.ShopSchema.OrderList::new);
        for (String key : new String[] {"customerAddress", "shippingAddress", "defaultAddress", "address"}) {
            TYPES.put(key, storefront.StorefrontSchema.MailingAddress::new);
        }
    }

    public final HashMap<String, Object> fields = responseData;

    /**
     * Accepts any key; the SDK's generated responses throw SchemaViolationError on fields they do
     * not know, and type each value by its field.
     */
    public ResponseObject read(JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            responseData.put(entry.getKey(), value(entry.getKey(), entry.getValue()));
        }
        return this;
    }

    static Object value(String key, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(value(key, item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            return TYPES.getOrDefault(key, ResponseObject::new).get().read(element.getAsJsonObject());
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        return primitive.isBoolean() ? primitive.getAsBoolean()
                : primitive.isNumber() ? (Object) primitive.getAsNumber() : primitive.getAsString();
    }

    @SuppressWarnings("unchecked")
    public List<ResponseObject> nodes() {
        List<ResponseObject> nodes = new ArrayList<>();
        if (fields.get("nodes") instanceof List) {
            nodes.addAll((List<ResponseObject>) fields.get("nodes"));
        } else if (fields.get("edges") instanceof List) {
            for (ResponseObject edge : (List<ResponseObject>) fields.get("edges")) {
                nodes.add((ResponseObject) edge.get("node"));
            }
        }
        return nodes;
    }

    @Override
    public boolean unwrapsToObject(String key) {
        // Always false here, where the SDK's generated classes answer per field.
        return false;
    }
}
