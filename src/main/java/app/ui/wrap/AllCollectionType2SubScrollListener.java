/*
 * Drives paging for a sub-collection list. On each downward scroll it records the visible, total
 * and first-visible counts on the fragment, then calls loadMore once the last item is reached. The
 * fragment's loadingLayout acts as the guard: it is made VISIBLE before loadMore, and
 * AllCollectionType2SubLoadRunnable sets it to GONE. Until then this listener does not start
 * another request.
 */
package app.ui.wrap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType2SubScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2SubFragment fragment;

    public AllCollectionType2SubScrollListener(AllCollectionType2SubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Scrolling down
            if (this.fragment.loadingLayout.getVisibility() == View.GONE) {
                this.fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                this.fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                this.fragment.firstVisibleItem =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                AllCollectionsType2SubAdapter allCollectionsType2SubAdapter = (AllCollectionsType2SubAdapter) recyclerView.getAdapter();

                // For example, 4 visible starting at 16 with 20 in total gives 20 >= 20, so a load
                // starts unless endReached is true.
                if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount) {
                    if (!allCollectionsType2SubAdapter.endReached) {
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        this.fragment.loadMore(allCollectionsType2SubAdapter);
                    }
                }
            }
        }
    }

}
