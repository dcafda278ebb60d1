// Stands in for Facebook's app events logger (com.facebook.android:facebook-core): events are written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public final Impl a = new Impl();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only logs here; Facebook's logger sends events.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        a.e(eventName, valueToSum, parameters);
    }

    public static class Impl {
        public void e(String eventName, double valueToSum, Bundle parameters) {
            Log.i("AppEventsLogger", eventName + " " + valueToSum + " " + parameters);
        }
    }
}
