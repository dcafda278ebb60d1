/*
 * Also keeps the last dialog from show in its own field. showAlert goes through show and is
 * captured too, while showConfirmation does not call show and leaves the field unchanged.
 */
package com.belrito.base.util;

import android.content.Context;

public class BelritoAlertDialogBuilder extends AlertDialogHelper {

    public androidx.appcompat.app.AlertDialog dialog;

    public BelritoAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public androidx.appcompat.app.AlertDialog show(int iconRes, String title, String message, String buttonTitle,
                                                   Runnable onButton, boolean cancelable) {
        dialog = super.show(iconRes, title, message, buttonTitle, onButton, cancelable);
        return dialog;
    }
}
