package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AlertDialogHelper;

import io.swagger.client.model.LanguageChangeDto;

public final class LanguageChangeResultTask implements Runnable {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;
    public final Object[] results;

    public LanguageChangeResultTask(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog, Object[] results) {
        this.activity = activity;
        this.dialog = dialog;
        this.results = results;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (results == null || results.length == 0 || !(results[0] instanceof LanguageChangeDto)) {
            new AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        LanguageChangeDto applied = (LanguageChangeDto) results[0];
        BelritoApplication.instance.preferences.edit().putString("language", applied.language)
                .putString("currency", applied.currency).apply();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
