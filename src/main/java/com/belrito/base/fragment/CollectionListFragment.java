/*
 * Base fragment for paged collection lists: it inflates the shared layout, reads the parent key
 * from the arguments, and uses the subclass's simple name as the list key, so each subclass
 * requests under its own key. requestPage asks the collection service for the current page after
 * the adapter's last cursor, filling the given list and reporting to the listener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.*;

import androidx.recyclerview.widget.*;

import com.belrito.base.adapter.CollectionListAdapter;
import com.belrito.base.service.CollectionService;
import com.belrito.base.util.CompletionListener;

import placeholder.ViewLoadingPlaceholder;
import resources.R;

import java.util.*;

public abstract class CollectionListFragment extends BaseFragment {
    public View loadingLayout;
    public Object loadingPlaceholder;
    public RecyclerView recyclerView;
    /**
     * Starts at 0 and is raised by the subclasses' loadMore; nothing here resets it.
     */
    public int pageIndex;
    public String parentKey;
    public String listKey;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        Bundle arguments = getArguments();
        // Without arguments, parentKey stays null.
        parentKey = arguments == null ? null : arguments.getString("parentKey");
        listKey = getClass().getSimpleName();
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingPlaceholder = new ViewLoadingPlaceholder(view.findViewById(R.id.loadingPlaceholder));
        recyclerView = view.findViewById(R.id.collectionRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    protected void requestPage(CollectionListAdapter adapter, List items, CompletionListener listener) {
        // The cursor is read from the adapter at call time, so it reflects the rows shown so far,
        // or is null when there are none.
        CollectionService.loadPage(parentKey, listKey, pageIndex, adapter.lastCursor(), items, listener);
    }

    protected static List newPage() {
        return new ArrayList();
    }
}
