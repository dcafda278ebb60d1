/*
 * Runs on the main thread after a type-2 collection page load. It hides the loading views and, on
 * success, saves the converted items through RealmHelper and refreshes the adapter for the
 * fragment's listKey and pageIndex. Setting loadingLayout to GONE re-enables
 * AllCollectionType2ScrollListener, which only requests a page while that layout is GONE.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.util.RealmHelper;

import converter.ModelConverter;
import placeholder.ViewLoadingPlaceholder;

import java.util.List;

public final class AllCollectionType2LoadRunnable implements Runnable {

    public final AllCollectionType2Fragment fragment;

    public final boolean refresh;

    public final List items;

    public final AllCollectionsType2Adapter adapter;

    public AllCollectionType2LoadRunnable(AllCollectionType2Fragment fragment, boolean refresh, List items,
            AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        // Only the first page (pageIndex 0) shows the placeholder, so only then is it hidden.
        if (fragment.pageIndex == 0 && fragment.loadingPlaceholder != null) {
            ((ViewLoadingPlaceholder) fragment.loadingPlaceholder).hide();
        }
        if (refresh) {
            RealmHelper.saveAll(ModelConverter.convert(items));
            adapter.update(fragment.listKey, fragment.pageIndex);
        }
    }
}
