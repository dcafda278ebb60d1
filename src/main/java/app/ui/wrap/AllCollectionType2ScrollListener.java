/*
 * Requests the next page of a type-2 collection when a downward scroll brings the end of the list
 * into view. It stores the layout counts on the fragment before calling loadMore. Making
 * loadingLayout VISIBLE first marks a load as in flight, so later scroll events are ignored until
 * AllCollectionType2LoadRunnable sets it back to GONE.
 */
package app.ui.wrap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType2ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2Fragment fragment;

    public AllCollectionType2ScrollListener(AllCollectionType2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and horizontal-only scrolls (dy <= 0) never load.
        if (dy > 0) {
            // Scrolling down
            if (this.fragment.loadingLayout.getVisibility() == View.GONE) {
                this.fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                this.fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                this.fragment.firstVisibleItem =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                AllCollectionsType2Adapter allCollectionsType2Adapter = (AllCollectionsType2Adapter) recyclerView.getAdapter();

                // With 6 items visible from position 14 of 20, 6 + 14 = 20 >= 20, so a load starts
                // unless the adapter's endReached is set.
                if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount) {
                    if (!allCollectionsType2Adapter.endReached) {
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        this.fragment.loadMore(allCollectionsType2Adapter);
                    }
                }
            }
        }
    }

}
