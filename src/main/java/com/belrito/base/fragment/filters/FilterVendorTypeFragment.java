/*
 * Lists the string values passed under ARG_VALUES and records the tapped one in selectedValue
 * before ClickDispatcher with code 2 handles the tap.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.belrito.base.activity.ClickDispatcher;

import java.util.ArrayList;

public class FilterVendorTypeFragment extends Fragment {
    public static final String ARG_VALUES = "values";

    /**
     * Null until the first tap. After that it holds the most recently tapped value.
     */
    public String selectedValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_search_list, container, false);
        // The adapter and the click lambda share this list, so the position of a tapped row
        // indexes the same value that is shown in that row.
        ArrayList<String> values = requireArguments().getStringArrayList(ARG_VALUES);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, values));
        ClickDispatcher applyFilter = new ClickDispatcher(this, 2);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Set before the dispatch so the click handler can read the chosen value from this
            // fragment.
            selectedValue = values.get(position);
            applyFilter.onClick(view);
        });
        return listView;
    }
}
