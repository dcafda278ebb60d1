/*
 * Base search screen that switches between a suggestions panel and a plain text results list. It
 * saves each submitted query to the recent-search preferences and shows a label for the current
 * sort option. Subclasses set text through setSearchText, swap panels with showSuggestions or
 * startSearch, and fill resultsAdapter themselves; startSearch here only records the query and
 * toggles views. selectedFilters, offset, sortOptions and sortIndex are shared state that
 * subclasses and helper runnables read and write.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import api.Schema;

public class CommonSearchFilterActivity extends BelritoBaseActivity {
    /**
     * Request code used when a subclass starts the filter screen and waits for its result.
     */
    public static final int REQUEST_CODE = 1207;
    public static final String RECENT_SEARCHES = "recentSearchList";

    public SearchView searchView;
    public TextView sortView;
    public View suggestionsLayout;
    public ListView resultsList;
    public ArrayAdapter<String> resultsAdapter;
    /**
     * Tracks which panel is visible: showSuggestions sets it true and startSearch sets it false.
     */
    public boolean suggestionsVisible;
    public int offset;
    public HashMap<String, String> selectedFilters = new HashMap<>();
    public List<Schema.SortOption> sortOptions;
    public int sortIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        searchView = findViewById(R.id.searchView);
        sortView = findViewById(R.id.sortView);
        suggestionsLayout = findViewById(R.id.suggestionsLayout);
        resultsList = findViewById(R.id.resultsList);
        resultsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        resultsList.setAdapter(resultsAdapter);
        // Only on first creation, because after a recreation the fragment manager restores the
        // suggestions fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.suggestionsLayout, new SearchRecentAndPopularFragments()).commitNow();
        }
    }

    public void showSuggestions() {
        suggestionsVisible = true;
        suggestionsLayout.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
    }

    public void setSearchText(String text) {
        // Passing false sets the text without submitting it, so the query listener's submit is not
        // triggered.
        searchView.setQuery(text, false);
    }

    public void startSearch() {
        String query = searchView.getQuery().toString();
        // The set returned by getStringSet must not be modified, so it is copied before the query
        // is added; repeats collapse, so searching "boots" twice keeps one entry.
        Set<String> searches = new HashSet<>(BelritoApplication.instance.preferences.getStringSet(RECENT_SEARCHES, new HashSet<>()));
        searches.add(query);
        BelritoApplication.instance.preferences.edit().putStringSet(RECENT_SEARCHES, searches).apply();
        suggestionsVisible = false;
        suggestionsLayout.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
    }

    public void refreshSortOptions() {
        // Does nothing until options are loaded or when the index is past the end; with 3 options,
        // sortIndex 3 leaves the label unchanged.
        if (sortOptions != null && sortIndex < sortOptions.size()) {
            sortView.setText(getString(R.string.search_sort, String.valueOf(sortOptions.get(sortIndex).fields.get("title"))));
        }
    }
}
