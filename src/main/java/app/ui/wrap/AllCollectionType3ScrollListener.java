/*
 * Loads further pages of a type-3 collection as the user scrolls down. It stores the layout
 * manager's counts on the fragment and calls loadMore when the end of the list is visible and the
 * adapter has not reached its end. A VISIBLE loadingLayout means a request is pending, and scrolls
 * are ignored until it is set back to GONE.
 */
package app.ui.wrap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType3ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType3Fragment fragment;

    public AllCollectionType3ScrollListener(AllCollectionType3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Scrolling down
            if (this.fragment.loadingLayout.getVisibility() == View.GONE) {
                this.fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                this.fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // This cast requires the RecyclerView to use a LinearLayoutManager.
                this.fragment.firstVisibleItem =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                AllCollectionsType3Adapter allCollectionsType3Adapter = (AllCollectionsType3Adapter) recyclerView.getAdapter();

                // With 7 children shown from position 13 of 20 items, 7 + 13 = 20 >= 20 triggers a
                // load.
                if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount) {
                    if (!allCollectionsType3Adapter.endReached) {
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        this.fragment.loadMore(allCollectionsType3Adapter);
                    }
                }
            }
        }
    }

}
