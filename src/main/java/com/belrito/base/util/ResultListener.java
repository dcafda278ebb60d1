/*
 * Single-method listener that reports a boolean result.
 */
package com.belrito.base.util;

public interface ResultListener {

    void onResult(boolean success);
}
