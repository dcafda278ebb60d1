package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.util.AlertDialogHelper;

public final class BaseActivityResultTask implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] results;

    public BaseActivityResultTask(BelritoBaseActivity activity, AlertDialog dialog, boolean success, Object[] results) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            new AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
