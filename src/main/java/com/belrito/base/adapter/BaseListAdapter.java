/*
 * Abstract RecyclerView adapter base using plain view holders, adding nothing.
 */
package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
