/*
 * Declares a one-method readiness callback and a Runnable that wraps one handler. The notification
 * can then be queued and delivered later, when run calls onDataReady.
 */
package com.belrito.base.service;

public class DataService {
    public interface ResultHandler {
        void onDataReady();

        final class MainThreadNotifier implements Runnable {
            public final ResultHandler handler;

            public MainThreadNotifier(ResultHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.onDataReady();
            }
        }
    }
}
