/*
 * Serves two callback roles through the same three untyped fields, whose meaning depends on which
 * method is called. As a CompletionListener it treats them as a fragment, an item list and an
 * adapter, and hands the load result to AllCollectionType2LoadRunnable on the main looper. As a
 * Volley error listener it treats them as the request JSON, a text value and an
 * ActivityResultCallback2; it logs the error and reports failure.
 */
package app.ui.wrap;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.ApiErrorLogger;
import com.belrito.base.util.CompletionListener;

import java.util.List;

import org.json.JSONObject;

public final class AllCollectionType2Callback implements CompletionListener, Response.ErrorListener {
    public final Object owner;

    public final Object payload;

    public final Object listener;

    public AllCollectionType2Callback(Object owner, Object payload, Object listener) {
        this.owner = owner;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) this.owner;
        List items = (List) this.payload;
        AllCollectionsType2Adapter allCollectionsType2Adapter = (AllCollectionsType2Adapter) this.listener;
        // Posting to the main looper lets the runnable touch views whatever thread onComplete runs
        // on.
        new Handler(Looper.getMainLooper()).post(new AllCollectionType2LoadRunnable(fragment, success,
                items, allCollectionsType2Adapter));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // These casts throw ClassCastException if the object was built for the other role.
        JSONObject request = (JSONObject) this.owner;
        String text = (String) this.payload;
        ActivityResultCallback2 callback = (ActivityResultCallback2) this.listener;
        ApiErrorLogger.log(request,
                volleyError,
                "LangShop",
                text,
                null);
        callback.onResult(false);
        volleyError.printStackTrace();
    }
}
