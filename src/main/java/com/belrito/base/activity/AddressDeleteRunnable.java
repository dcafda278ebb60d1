/*
 * When run with selector 1, deletes the given mailing address through the adapter's activity; any
 * other selector does nothing. The address is captured at construction, so run always acts on the
 * address the runnable was built for.
 */
package com.belrito.base.activity;

import storefront.StorefrontSchema;

public final class AddressDeleteRunnable implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final StorefrontSchema.MailingAddress address;
    public final int selector;

    public AddressDeleteRunnable(CommonChooseAdressActivity.AddressAdapter adapter, StorefrontSchema.MailingAddress address, int selector) {
        this.adapter = adapter;
        this.address = address;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 1) {
            adapter.activity.deleteAddress(address);
        }
    }
}
