/*
 * On click, opens the scan activity's "push_notification" section through
 * ScanActivity.openSection, passing the stored activity.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanPushNotificationClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanPushNotificationClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openSection(activity, "push_notification");
    }
}
