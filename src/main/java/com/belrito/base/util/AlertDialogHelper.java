/*
 * Builds and shows dialogs of two kinds. The first is a custom-layout alert with an optional icon
 * and title, themed fonts and one button; the second is a stock two-button confirmation. Each call
 * replaces the dialog kept in the shared holder, so the holder refers to the dialog most recently
 * shown by this helper.
 */
package com.belrito.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.*;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.R;
import com.belrito.base.model.FontType;
import com.belrito.base.view.BelritoTextView;

public class AlertDialogHelper {

    public final Context context;
    public final Holder holder = new Holder();

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    public AlertDialog show(int iconRes, String title, String message, String buttonTitle, Runnable onButton,
                            boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        ImageView icon = view.findViewById(R.id.alertIconIv);
        BelritoTextView titleTv = view.findViewById(R.id.alertTitleTv);
        BelritoTextView messageTv = view.findViewById(R.id.alertMessageTv);
        BelritoTextView buttonTv = view.findViewById(R.id.alertButtonTv);
        // An icon resource of 0 hides the icon; an empty or null title hides the title view.
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconRes);
        }
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        titleTv.setFont(context, CommonFunctions.getFont(context, FontType.MEDIUM.toString()));
        messageTv.setText(message);
        messageTv.setFont(context, CommonFunctions.getFont(context, FontType.DEFAULT.toString()));
        buttonTv.setText(buttonTitle);
        buttonTv.setFont(context, CommonFunctions.getFont(context, FontType.MEDIUM.toString()));
        // The dialog is created and stored before the click listeners are built. Both listeners
        // receive this helper, so they can reach holder.dialog.
        holder.dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        // Without a button action, a different click listener is attached, built with only this
        // helper.
        if (onButton == null) {
            buttonTv.setOnClickListener(new app.ui.wrap.FragmentClickListener(this, 3));
        } else {
            buttonTv.setOnClickListener(new app.ui.wrap.ShippingClickListener(this, onButton, 1));
        }
        holder.dialog.show();
        return holder.dialog;
    }

    public AlertDialog showAlert(String message, String buttonTitle, Runnable onButton, boolean cancelable) {
        // Passing 0 and null hides both the icon and the title.
        return show(0, null, message, buttonTitle, onButton, cancelable);
    }

    public AlertDialog showConfirmation(String title, String message, Runnable positiveAction, String positiveTitle,
                                       String negativeTitle) {
        // Stock AlertDialog buttons close the dialog after a click, so the negative button needs
        // no listener.
        holder.dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveTitle, (dialog, which) -> positiveAction.run())
                .setNegativeButton(negativeTitle, null)
                .create();
        holder.dialog.show();
        return holder.dialog;
    }

    public static class Holder {
        public AlertDialog dialog;
    }
}
