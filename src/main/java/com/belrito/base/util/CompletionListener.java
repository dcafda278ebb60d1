/*
 * Adds no methods, so implementers receive only the inherited onComplete success flag.
 */
package com.belrito.base.util;

public interface CompletionListener extends CompletionCallback {
}
