package com.belrito.base.util;

import android.content.Context;

/** AlertDialogHelper under the name the address screen uses. */
public class DialogHelper extends AlertDialogHelper {

    public DialogHelper(Context context) {
        super(context);
    }
}
