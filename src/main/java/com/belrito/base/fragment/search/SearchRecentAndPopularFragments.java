/*
 * Fills a ListView with search suggestions, or with the recent searches stored in shared
 * preferences while there are no suggestions. Tapping a row puts its text into the host
 * CommonSearchFilterActivity's search view and submits it. Each row's remove control opens a
 * yes/no dialog, and the result goes to MultiCallbackHandler. removeItem drops an entry from both
 * the adapter and the stored recent-search set.
 */
package com.belrito.base.fragment.search;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.*;

import java.util.*;

public class SearchRecentAndPopularFragments extends Fragment {
    public SearchItemAdapter adapter;

    /**
     * Lets the nested row handlers reach the host activity through the outer fragment.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_search_list, container, false);
        adapter = new SearchItemAdapter(this, new ArrayList<>());
        // An empty list makes show load the stored recent searches, so the list starts with them.
        show(List.of());
        listView.setAdapter(adapter);
        // Casts the host to CommonSearchFilterActivity, so this fragment must be hosted by that
        // activity. Passing true to setQuery submits the query as well as setting it.
        listView.setOnItemClickListener((parent, row, position, id) -> ((CommonSearchFilterActivity) getActivity()).searchView.setQuery(adapter.items.get(position), true));
        return listView;
    }

    /** The suggestions, or the recent searches while there are none. */
    public void show(List<String> texts) {
        adapter.items.clear();
        // The stored set is wrapped in a TreeSet, so recent searches appear in natural string
        // order with no duplicates. For example, a stored {"shoes", "bag"} is shown as bag, shoes.
        // Any non-empty list is shown exactly as given.
        adapter.items.addAll(texts.isEmpty() ? new TreeSet<>(BelritoApplication.instance.preferences.getStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, new HashSet<>())) : texts);
        adapter.notifyDataSetChanged();
    }

    public static final class SearchItemAdapter extends BaseAdapter {
        public final SearchRecentAndPopularFragments outer;
        public final ArrayList<String> items;

        public SearchItemAdapter(SearchRecentAndPopularFragments outer, ArrayList<String> items) {
            this.outer = outer;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recent, parent, false);
            ((TextView) row.findViewById(R.id.itemText)).setText(items.get(position));
            // A new handler is bound on each getView call, so a recycled row removes the item it
            // now shows, not the one it showed before.
            row.findViewById(R.id.itemRemove).setOnClickListener(new ItemActionHandler(this, items.get(position)));
            return row;
        }

        public static final class ItemActionHandler implements View.OnClickListener {
            public final SearchItemAdapter outer;
            public final String item;

            public ItemActionHandler(SearchItemAdapter outer, String item) {
                this.outer = outer;
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                Activity host = outer.outer.getHostActivity();
                // The message and button labels are resolved through the host activity, which is
                // reached through the adapter and then the fragment.
                AlertDialog dialog = new AlertDialog.Builder(host).setMessage(R.string.search_remove_recent).create();
                MultiCallbackHandler decision = new MultiCallbackHandler(this, dialog);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, host.getString(R.string.button_title_yes), (d, which) -> decision.onDecision(true));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, host.getString(R.string.button_title_no), (d, which) -> decision.onDecision(false));
                dialog.show();
            }

            /**
             * Removes the first matching entry from the adapter's list and from the stored
             * recent-search set. The change is written asynchronously with apply.
             */
            public void removeItem() {
                outer.items.remove(item);
                outer.notifyDataSetChanged();
                SharedPreferences preferences = BelritoApplication.instance.preferences;
                // Edits a copy because the set returned by getStringSet must not be modified in
                // place. A key that isn't stored yields an empty set, and the write still happens.
                Set<String> searches = new HashSet<>(preferences.getStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, new HashSet<>()));
                searches.remove(item);
                preferences.edit().putStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, searches).apply();
            }
        }
    }
}
