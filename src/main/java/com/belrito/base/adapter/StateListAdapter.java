/*
 * Lists a country's states as text rows, bolds the one whose name matches the preselected name,
 * and reports a tapped state to the listener. states starts empty, so rows appear only once the
 * list is filled or replaced and the adapter is notified.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.Country;

import app.ui.wrap.StateSelectedListener;
import resources.R;

import java.util.ArrayList;

public class StateListAdapter extends RecyclerView.Adapter<CollectionListAdapter.RowHolder> {
    public final Context context;
    public final String selectedStateName;
    public final StateSelectedListener listener;
    public ArrayList<Country.State> states = new ArrayList<>();

    public StateListAdapter(Context context, String selectedStateName, StateSelectedListener listener) {
        this.context = context;
        this.selectedStateName = selectedStateName;
        this.listener = listener;
    }

    @Override
    public CollectionListAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionListAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionListAdapter.RowHolder holder, int position) {
        Country.State state = states.get(position);
        holder.titleTv.setText(state.name);
        // Compared by name with equals; a null selectedStateName bolds nothing. Every row sets its
        // typeface, because holders are reused.
        holder.titleTv.setTypeface(null, state.name.equals(selectedStateName) ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(view -> listener.onStateSelected(state));
    }

    @Override
    public int getItemCount() {
        return states.size();
    }
}
