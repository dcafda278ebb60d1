package com.belrito.base.service;

/** Result of an address, account or chat service call. */
public interface AddressResultCallback {

    void onResult(boolean success, Object[] results);
}
