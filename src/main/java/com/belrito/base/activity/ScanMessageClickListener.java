/*
 * On click, opens the scan activity's "message" section through ScanActivity.openSection, passing
 * the stored activity.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanMessageClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanMessageClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.openSection(activity, "message");
    }
}
