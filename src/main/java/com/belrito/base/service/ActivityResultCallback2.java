package com.belrito.base.service;

/**
 * Result of an asynchronous service call. Implementers override either name; each hands on to the
 * other, so a caller may use the one its context implies.
 */
public interface ActivityResultCallback2 {

    default void onResult(boolean success, Object... results) {
        onComplete(success, results);
    }

    default void onComplete(boolean success, Object[] results) {
        onResult(success, results);
    }
}
