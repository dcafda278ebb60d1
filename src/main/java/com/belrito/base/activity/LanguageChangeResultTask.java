/*
 * Handles the reply to a language and currency change. When the first result is a
 * LanguageChangeDto, its language and currency are saved to preferences, and then
 * BaseActivityResultTask runs with the dialog and the outcome.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;

import com.belrito.BelritoApplication;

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
        // Success needs a non-empty array whose first item is the DTO; null, empty or any other
        // first item counts as failure.
        boolean success = results != null && results.length > 0 && results[0] instanceof LanguageChangeDto;
        if (success) {
            LanguageChangeDto applied = (LanguageChangeDto) results[0];
            BelritoApplication.instance.preferences.edit().putString("language", applied.language)
                    .putString("currency", applied.currency).apply();
        }
        // Runs inline on the same thread, after the preferences have been written.
        new BaseActivityResultTask(activity, dialog, success, results).run();
    }
}
