/*
 * Single-method callback that hands the caller a boolean decision outcome.
 */
package com.belrito.base.util;

public interface DecisionCallback {

    void onDecision(boolean success);
}
