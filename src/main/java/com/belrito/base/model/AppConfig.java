/*
 * Realm-stored app feature switches and layout settings, with defaults where declared.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

public class AppConfig extends RealmObject {

    public boolean recentlyViewedActive;
    public boolean feedbackActive;
    /**
     * showStock and pageSize have no default and may be null. showVendor and quickAddEnabled
     * default to false, and imageShape defaults to "SQUARE".
     */
    public Boolean showStock;
    public Boolean showVendor = false;
    public Boolean quickAddEnabled = false;
    public String imageShape = "SQUARE";
    public Integer pageSize;

    public boolean isRecentlyViewedActive() {
        return recentlyViewedActive;
    }

    public boolean isFeedbackActive() {
        return feedbackActive;
    }

    public Boolean getShowStock() {
        return showStock;
    }

    public Boolean getShowVendor() {
        return showVendor;
    }

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }
}
