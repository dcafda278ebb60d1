/*
 * Applies the result of an address load to the list screen. The progress layout is hidden first in
 * both cases. On success the first result is cast to a list of mailing addresses and handed to the
 * adapter. On failure the activity shows its error alert. results[0] must hold that list whenever
 * success is true.
 */
package com.belrito.base.activity;

import java.util.List;

import storefront.StorefrontSchema;

public final class AddressResultTask implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final boolean success;
    public final Object[] results;

    public AddressResultTask(CommonChooseAdressActivity.AddressAdapter adapter, boolean success, Object[] results, int branch) {
        this.adapter = adapter;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        adapter.activity.progressLayout.setVisibility(android.view.View.GONE);
        if (success) {
            adapter.setAddresses((List<StorefrontSchema.MailingAddress>) results[0]);
        } else {
            adapter.activity.showErrorAlert();
        }
    }
}
