/*
 * Volley error listener that reports any failed request to the recommended-products callback as
 * false.
 */
package errors;

import com.android.volley.*;
import com.belrito.base.activity.RecommendedProductsCallback;

import kotlin.jvm.internal.Ref;

public class RebuyErrorListener implements Response.ErrorListener {
    private final RecommendedProductsCallback callback;

    public RebuyErrorListener(Ref.ObjectRef<String> url, RecommendedProductsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error details are not passed on, so the callback learns only that the request
        // failed.
        callback.onResult(false);
    }
}
