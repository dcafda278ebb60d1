// Stands in for Shopify checkout-sheet-kit's CheckoutDialog (not served): the dialog holding the checkout, closed from its toolbar menu.
package com.shopify.checkoutsheetkit;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;

public class CheckoutDialog extends Dialog {
    public static final int CLOSE_ITEM_ID = 1;

    public CheckoutDialog(Context context) {
        super(context);
    }

    public static boolean d(CheckoutDialog dialog, MenuItem menuItem) {
        if (menuItem.getItemId() != CLOSE_ITEM_ID) {
            return false;
        }
        dialog.cancel();
        return true;
    }
}
