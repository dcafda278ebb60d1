/*
 * Forwards each JSON response from Volley unchanged to the QueryResultListener, flagged as a
 * success with true. Volley delivers responses on the main thread by default.
 */
package responselisteners;

import com.android.volley.Response;
import com.belrito.base.activity.QueryResultListener;

import org.json.JSONObject;

public final class SuggestionResponseListener implements Response.Listener<JSONObject> {
    public final QueryResultListener listener;

    public SuggestionResponseListener(QueryResultListener listener, String url) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        listener.onResult(true, response);
    }
}
