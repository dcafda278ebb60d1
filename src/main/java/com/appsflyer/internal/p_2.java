package com.appsflyer.internal;

import com.belrito.base.activity.CommonChooseAdressActivity;

import storefront.StorefrontSchema;

public final class p_2 implements Runnable {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final StorefrontSchema.MailingAddress address;
    public final int selector;

    public p_2(CommonChooseAdressActivity.AddressAdapter adapter, StorefrontSchema.MailingAddress address, int selector) {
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
