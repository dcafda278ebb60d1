package com.belrito.base.util;

public final class ProductEventLogger {

    private static final ProductEventLogger instance = new ProductEventLogger();

    public static ProductEventLogger getInstance() {
        return instance;
    }

    public void logProductOpen(String source, com.belrito.base.model.Product product) {
        AnalyticsManager.getInstance().logProductOpen(source, product);
    }
}
