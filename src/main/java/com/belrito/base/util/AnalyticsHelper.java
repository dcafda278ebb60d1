package com.belrito.base.util;

public final class AnalyticsHelper {

    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    public void trackSearch(String query, int resultCount) {
        AnalyticsManager.getInstance().trackSearch(query, resultCount);
    }
}
