/*
 * Runs on the main thread after a collection page load finishes. It hides the loading views and,
 * when the load reported success, stores the fetched items and refreshes the adapter. Setting
 * loadingLayout to GONE is what lets AllCollectionType1ScrollListener request the next page again,
 * because that listener only loads while the layout is GONE.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.util.RealmHelper;

import converter.ModelConverter;
import placeholder.ViewLoadingPlaceholder;

import java.util.List;

public final class AllCollectionType1LoadRunnable implements Runnable {

    public final AllCollectionType1Fragment fragment;

    public final boolean refresh;

    public final List items;

    public final AllCollectionsType1Adapter adapter;

    public AllCollectionType1LoadRunnable(AllCollectionType1Fragment fragment, boolean refresh,
            List items,
            AllCollectionsType1Adapter adapter) {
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
        // The full-screen placeholder is hidden only for the first page (pageIndex 0); later pages
        // use loadingLayout alone.
        if (fragment.pageIndex == 0 && fragment.loadingPlaceholder != null) {
            ((ViewLoadingPlaceholder) fragment.loadingPlaceholder).hide();
        }
        if (refresh) {
            RealmHelper.saveAll(ModelConverter.convert(items));
            adapter.update(fragment.parentKey, fragment.listKey, fragment.pageIndex);
        }
    }
}
