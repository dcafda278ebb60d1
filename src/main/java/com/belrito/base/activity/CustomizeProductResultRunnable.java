/*
 * Runs the shared UiResultTask for the customize screen with the add-to-cart outcome and action 1.
 */
package com.belrito.base.activity;

public final class CustomizeProductResultRunnable extends UiResultTask {
    public CustomizeProductResultRunnable(CustomizeProductDetailActivity activity, boolean success) {
        super(activity, success, 1);
    }
}
