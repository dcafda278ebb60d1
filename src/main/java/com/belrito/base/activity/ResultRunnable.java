package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

import com.belrito.R;

public final class ResultRunnable implements Runnable {
    public final Activity activity;
    public final boolean success;
    public final Object[] results;
    public final int kind;

    public ResultRunnable(Activity activity, boolean success, Object[] results, int kind) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonForgotPasswordActivity screen = (CommonForgotPasswordActivity) activity;
        screen.progressLayout.setVisibility(View.GONE);
        if (success) {
            screen.messageText.setText(R.string.forgot_password_sent);
        } else if (results != null && results.length > 0 && results[0] instanceof String) {
            screen.messageText.setText((String) results[0]);
        } else {
            screen.messageText.setText(R.string.ann_error_has_occured);
        }
    }
}
