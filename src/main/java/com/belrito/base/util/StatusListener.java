/*
 * Single-method listener that reports a boolean status.
 */
package com.belrito.base.util;

public interface StatusListener {

    void onStatus(boolean success);
}
