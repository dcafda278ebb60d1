/*
 * Starts loading the next page when a downward scroll brings the end of a linear list into view.
 * It writes the layout manager's counts into the fragment and then calls the fragment's loadMore.
 * The fragment's loadingLayout doubles as an in-flight flag: this listener makes it VISIBLE before
 * loadMore and ignores scrolls until it is GONE again, which AllCollectionType1LoadRunnable does
 * when the load completes.
 */
package app.ui.wrap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType1ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType1Fragment fragment;

    public AllCollectionType1ScrollListener(AllCollectionType1Fragment fragment) {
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

                AllCollectionsType1Adapter allCollectionsType1Adapter = (AllCollectionsType1Adapter) recyclerView.getAdapter();

                // Fires when the last child is on screen, for example 5 visible + first 15 >= 20
                // total; the adapter's endReached stops requests after the final page.
                if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount) {
                    if (!allCollectionsType1Adapter.endReached) {
                        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                        this.fragment.loadMore(allCollectionsType1Adapter);
                    }
                }
            }
        }
    }

}
