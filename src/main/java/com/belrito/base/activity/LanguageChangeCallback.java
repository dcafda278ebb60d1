/*
 * Receives the result of a language or currency change and posts a LanguageChangeResultTask to the
 * Looper of the calling thread. The task carries the activity, its dialog and the result
 * arguments; the success flag is not forwarded.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ActivityResultCallback2;

public final class LanguageChangeCallback implements ActivityResultCallback2 {

    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageChangeCallback(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean isSuccess, Object[] args) {
        Handler handler = new Handler(Looper.myLooper());
        handler.post(new LanguageChangeResultTask(activity, dialog, args));
    }
}
