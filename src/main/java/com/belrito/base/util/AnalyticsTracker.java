package com.belrito.base.util;

public final class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void trackPage(com.belrito.base.model.ShopPage page) {
        AnalyticsManager.getInstance().trackPage(page);
    }
}
