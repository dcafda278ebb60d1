/*
 * Receives a success flag and the result values.
 */
package com.belrito.base.service;

public interface AddressResultCallback {
    void onResult(boolean success, Object[] results);
}
