/*
 * Restarts a search from the first page: for kind 2 it resets offset to 0 and calls startSearch,
 * and every other kind does nothing.
 */
package com.belrito.base.activity;


public final class SearchRestartRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final int kind;

    public SearchRestartRunnable(CommonSearchFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.offset = 0;
            activity.startSearch();
        }
    }
}
