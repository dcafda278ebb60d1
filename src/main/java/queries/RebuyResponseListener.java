/*
 * Turns a JSON recommendations response into Product objects, saves them through RealmHelper and
 * reports them to the callback as a success. From each entry in the data array it reads the id,
 * title, vendor, first image source and first variant's price.
 */
package queries;

import com.android.volley.Response;
import com.belrito.base.activity.RecommendedProductsCallback;
import com.belrito.base.model.Product;
import com.belrito.base.util.RealmHelper;

import org.json.*;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public class RebuyResponseListener implements Response.Listener<JSONObject> {
    private final RecommendedProductsCallback callback;

    public RebuyResponseListener(RecommendedProductsCallback callback, Ref.ObjectRef<String> url) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        ArrayList<Product> products = new ArrayList<>();
        // A missing data array yields an empty list, which is still saved and reported with true.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            Product product = new Product();
            product.shopifyId = "gid://shopify/Product/" + item.optLong("id");
            product.title = item.optString("title");
            product.vendor = item.optString("vendor");
            JSONObject image = item.optJSONObject("image");
            product.imageUrl = image == null ? null : image.optString("src");
            JSONArray variants = item.optJSONArray("variants");
            if (variants != null && variants.length() > 0) {
                // optDouble gives NaN when the first variant has no numeric price, and a product
                // with no variants keeps a null price.
                product.price = variants.optJSONObject(0).optDouble("price");
            }
            // Every product is marked available, and its tags, variants and variant types are
            // empty lists rather than null.
            product.availableForSale = true;
            product.tags = new ArrayList<>();
            product.variants = new ArrayList<>();
            product.variantTypes = new ArrayList<>();
            products.add(product);
        }
        RealmHelper.saveAll(products);
        callback.onResult(true, products);
    }
}
