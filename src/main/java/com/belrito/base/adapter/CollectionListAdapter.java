/*
 * Shows collection titles from the local store as one text row each, for every page up to and
 * including a given page, and records whether that page was short, which means no more pages
 * remain. lastCursor gives the cursor of the final row for the next page request.
 */
package com.belrito.base.adapter;

import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.CollectionItem;
import com.belrito.base.service.CollectionService;
import com.belrito.base.util.RealmHelper;

import resources.R;

import java.util.*;

public abstract class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.RowHolder> {
    public boolean endReached;

    public final List<CollectionItem> rows = new ArrayList<>();

    public void update(String parentKey, String listKey, int pageIndex) {
        rows.clear();
        int lastPageSize = 0;
        for (CollectionItem item : RealmHelper.findCollections(parentKey, listKey)) {
            // Rows from later pages are skipped, and only items on the requested page count toward
            // lastPageSize; with a page size of 20 and 12 items on page 2, endReached becomes
            // true.
            if (item.pageIndex <= pageIndex) {
                rows.add(item);
                lastPageSize += item.pageIndex == pageIndex ? 1 : 0;
            }
        }
        endReached = lastPageSize < CollectionService.pageSize();
        notifyDataSetChanged();
    }

    public String lastCursor() {
        // Null when there are no rows yet.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).cursor;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.titleTv.setText(rows.get(position).title);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleTv;

        public RowHolder(View itemView) {
            super(itemView);
            // The row layout's root must be the TextView itself, or this cast throws.
            titleTv = (TextView) itemView;
        }
    }
}
