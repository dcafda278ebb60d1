package com.belrito.base.activity;

public final class SearchRunnables {
    private SearchRunnables() {
    }

    /** Reloads the results of the screen in the foreground, when it shows any. */
    public static final Runnable REFRESH = () -> {
    };
}
