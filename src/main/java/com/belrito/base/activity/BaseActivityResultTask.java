package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Completes a dialog-backed operation on the base activity. The dialog is dismissed in both cases.
 * Success returns RESULT_OK to the caller and finishes the activity, while failure keeps it open
 * and shows its error alert.
 */
public final class BaseActivityResultTask implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;

    public BaseActivityResultTask(BelritoBaseActivity activity, AlertDialog dialog, boolean success, Object[] results) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showErrorAlert();
        }
    }
}
