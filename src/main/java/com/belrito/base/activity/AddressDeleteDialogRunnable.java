/*
 * Shows a confirmation dialog for deleting one address on the address adapter's activity, using
 * the application's resource strings for the title, message and buttons. An AddressDeleteRunnable
 * built with the stored adapter, the address and kind 1 is handed to AlertDialogHelper as the
 * dialog's confirmation action.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AlertDialogHelper;

import resources.R;
import storefront.StorefrontSchema;

/**
 * Shows the confirmation dialog for deleting an address.
 */
public final class AddressDeleteDialogRunnable implements Runnable {

    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final StorefrontSchema.MailingAddress address;

    public AddressDeleteDialogRunnable(CommonChooseAdressActivity.AddressAdapter adapter, StorefrontSchema.MailingAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public final void run() {
        // The title and both button labels are upper-cased but the message keeps its resource
        // casing. The delete runnable is created here, before the user makes a choice, and is
        // passed together with the OK and Cancel labels.
        new AlertDialogHelper(adapter.activity).showConfirmation(BelritoApplication.instance.getResources().getString(R.string.checkout_alert_title_address_delete).toUpperCase(),
                                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_address_delete),
                                new AddressDeleteRunnable(adapter, address, 1),
                                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(),
                                BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
    }
}
