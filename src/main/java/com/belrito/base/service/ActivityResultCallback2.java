/*
 * Each default forwards to the other, so whichever method an implementation overrides receives
 * calls made through either one.
 */
package com.belrito.base.service;

public interface ActivityResultCallback2 {
    default void onResult(boolean success, Object... results) {
        onComplete(success, results);
    }

    default void onComplete(boolean success, Object[] results) {
        onResult(success, results);
    }
}
