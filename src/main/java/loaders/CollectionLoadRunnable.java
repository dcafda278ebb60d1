/*
 * Finishes loading one page of a collection on the fragment: it hides the loading views and, for a
 * refresh, stores the loaded items and then tells the adapter to update. It reads the fragment's
 * fields when it runs, not when it is built, so pageIndex, parentKey and listKey are whatever the
 * fragment holds at that moment.
 */
package loaders;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.util.RealmHelper;

import converter.ModelConverter;
import placeholder.ViewLoadingPlaceholder;

import java.util.List;

public final class CollectionLoadRunnable implements Runnable {
    public final AllCollectionType3Fragment fragment;

    public final boolean refresh;

    public final List items;

    public final AllCollectionsType3Adapter adapter;

    public CollectionLoadRunnable(AllCollectionType3Fragment fragment, boolean refresh, List items,
            AllCollectionsType3Adapter adapter, int kind) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        // The placeholder is hidden only for the first page, pageIndex 0; later pages hide only
        // loadingLayout.
        if (fragment.pageIndex == 0 && fragment.loadingPlaceholder != null) {
            ((ViewLoadingPlaceholder) fragment.loadingPlaceholder).hide();
        }
        // The converted items are saved through RealmHelper before adapter.update runs for
        // parentKey, listKey and pageIndex. Without refresh, the items are not stored and the
        // adapter is not touched.
        if (refresh) {
            RealmHelper.saveAll(ModelConverter.convert(items));
            adapter.update(fragment.parentKey, fragment.listKey, fragment.pageIndex);
        }
    }
}
