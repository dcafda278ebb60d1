/*
 * Finishes a forgot-password request: hides progress, then shows the sent message on success or
 * the error text that BasketResultTask derives from results.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

import com.belrito.R;

public final class ResultRunnable implements Runnable {
    public final Activity activity;
    public final boolean success;
    public final Object[] results;

    public ResultRunnable(Activity activity, boolean success, Object[] results, int kind) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        // The activity must be a CommonForgotPasswordActivity, or this cast throws.
        CommonForgotPasswordActivity screen = (CommonForgotPasswordActivity) activity;
        screen.progressLayout.setVisibility(View.GONE);
        screen.messageText.setText(success ? screen.getString(R.string.forgot_password_sent) : BasketResultTask.errorMessage(screen, results));
    }
}
