package com.belrito.base.activity;

import com.belrito.R;
import com.belrito.base.util.AlertDialogHelper;

import java.util.List;

import storefront.StorefrontSchema;

public final class AddressResultTask implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final boolean success;
    public final Object[] results;
    public final int branch;

    public AddressResultTask(CommonChooseAdressActivity.AddressAdapter adapter, boolean success, Object[] results, int branch) {
        this.adapter = adapter;
        this.success = success;
        this.results = results;
        this.branch = branch;
    }

    @Override
    public void run() {
        adapter.activity.progressLayout.setVisibility(android.view.View.GONE);
        if (success) {
            adapter.setAddresses((List<StorefrontSchema.MailingAddress>) results[0]);
        } else {
            new AlertDialogHelper(adapter.activity).showAlert(adapter.activity.getString(R.string.ann_error_has_occured),
                    adapter.activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
