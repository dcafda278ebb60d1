/*
 * Callback that reports only whether an operation succeeded.
 */
package com.belrito.base.service;

public interface ServiceCallback {
    void onComplete(boolean success);
}
