package com.belrito.base.activity;

import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

/** A dialog or service result applied on the UI thread, by the type of its target. */
public final class UiResultTask implements Runnable {
    public final Object target;
    public final Object extra;
    public final boolean success;

    public UiResultTask(SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler handler, AlertDialog dialog, boolean success) {
        this.target = handler;
        this.extra = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        if (target instanceof SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler) {
            if (success) {
                ((SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler) target).removeItem();
            }
            ((AlertDialog) extra).dismiss();
        }
    }
}
