/*
 * Receives the completion of a type-3 collection load. It forwards the flag, the fetched items and
 * the adapter to a CollectionLoadRunnable posted on the main looper, so the view updates run on
 * the UI thread.
 */
package app.ui.wrap;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.util.CompletionListener;

import loaders.CollectionLoadRunnable;

import java.util.List;

public final class AllCollectionType3Callback implements CompletionListener {
    public final AllCollectionType3Fragment fragment;

    public final List items;

    public final AllCollectionsType3Adapter adapter;

    public AllCollectionType3Callback(AllCollectionType3Fragment fragment, List items,
            AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(boolean hasMore) {
        // hasMore is passed through unchanged as the runnable's second argument.
        new Handler(Looper.getMainLooper()).post(new CollectionLoadRunnable(fragment, hasMore, items, adapter, 1));
    }
}
