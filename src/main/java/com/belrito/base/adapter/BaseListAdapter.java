package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Common base of the themed product list adapters. */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
