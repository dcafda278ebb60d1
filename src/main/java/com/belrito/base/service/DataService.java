package com.belrito.base.service;

/** Services that load a screen's data; the screen's ResultHandler hears on the main looper when it is ready. */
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
