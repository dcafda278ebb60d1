// Stands in for AppsFlyer's SDK (com.appsflyer:af-android-sdk): events are written to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only logs; AppsFlyer sends it.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
