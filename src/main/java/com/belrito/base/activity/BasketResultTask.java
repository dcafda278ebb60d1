/*
 * Reports the outcome of a cart operation back to a CommonBasketActivity. The loading overlay is
 * hidden in either case. On success the basket is redrawn from the application's cart; on failure
 * the progress view is hidden and an alert is shown. The package-private static helpers build that
 * alert, using the first result as its text when that result is a String.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.view.View;

import com.belrito.R;
import com.belrito.base.util.AlertDialogHelper;

public class BasketResultTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] results;

    public BasketResultTask(CommonBasketActivity activity, boolean success, Object[] results, int type) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
        if (success) {
            activity.refreshBasket();
            return;
        }
        // Only the failure path hides progressLayout here, because on success refreshBasket hides
        // it itself.
        activity.progressLayout.setVisibility(View.GONE);
        showError(activity, results);
    }

    static void showError(BelritoBaseActivity activity, Object[] results) {
        new AlertDialogHelper(activity).showAlert(errorMessage(activity, results), activity.getString(R.string.button_title_ok), null, true);
    }

    static String errorMessage(Activity activity, Object[] results) {
        // Example: results {"Code expired"} give that text, while null, an empty array or
        // {someException} give the generic error string.
        return results != null && results.length > 0 && results[0] instanceof String
                ? (String) results[0] : activity.getString(R.string.ann_error_has_occured);
    }
}
