package com.belrito.base.util;

import android.content.Context;

public class DialogHelper extends AlertDialogHelper {

    public DialogHelper(Context context) {
        super(context);
    }
}
