/*
 * Single-method callback that reports whether an update succeeded.
 */
package com.belrito.base.util;

public interface UpdateCallback {

    void onUpdate(boolean success);
}
