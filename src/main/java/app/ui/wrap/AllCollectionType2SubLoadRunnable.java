/*
 * Finishes a sub-collection page load on the main thread. It hides loadingLayout and, for the
 * first page, the placeholder; when refresh is true it also stores the converted items with
 * RealmHelper and calls the adapter's update with parentKey, listKey and pageIndex. Hiding
 * loadingLayout lets AllCollectionType2SubScrollListener start another page load.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.util.RealmHelper;

import converter.ModelConverter;
import placeholder.ViewLoadingPlaceholder;

import java.util.List;

public final class AllCollectionType2SubLoadRunnable implements Runnable {

    public final AllCollectionType2SubFragment fragment;

    public final boolean refresh;

    public final List items;

    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2SubLoadRunnable(AllCollectionType2SubFragment fragment, boolean refresh,
            List items,
            AllCollectionsType2SubAdapter adapter) {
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
        if (fragment.pageIndex == 0 && fragment.loadingPlaceholder != null) {
            ((ViewLoadingPlaceholder) fragment.loadingPlaceholder).hide();
        }
        // When refresh is false the loading views are still hidden, but nothing is saved and the
        // adapter is left unchanged.
        if (refresh) {
            RealmHelper.saveAll(ModelConverter.convert(items));
            adapter.update(fragment.parentKey, fragment.listKey, fragment.pageIndex);
        }
    }
}
