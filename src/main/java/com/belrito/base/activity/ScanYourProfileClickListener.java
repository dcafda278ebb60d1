/*
 * On click, opens the scan activity's "your_profile" section through ScanActivity.openSection,
 * passing the stored activity.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanYourProfileClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanYourProfileClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openSection(activity, "your_profile");
    }
}
