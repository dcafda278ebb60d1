/*
 * Captures a callback and a fixed success flag, so a completion can be handed over as a Runnable
 * and delivered when it runs.
 */
package com.belrito.base.service;

public class ServiceCallbackRunnable implements Runnable {
    private final ServiceCallback callback;
    private final boolean success;

    public ServiceCallbackRunnable(ServiceCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        callback.onComplete(success);
    }
}
