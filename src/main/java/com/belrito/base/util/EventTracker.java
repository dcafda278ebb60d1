package com.belrito.base.util;

/** AnalyticsManager under the name the favourite toggle uses. */
public final class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }
}
