/*
 * Callback contract that reports through one boolean whether an operation finished successfully.
 */
package com.belrito.base.util;

public interface CompletionCallback {

    void onComplete(boolean success);
}
