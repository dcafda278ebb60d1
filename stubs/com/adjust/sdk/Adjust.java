// Stands in for Adjust's SDK (com.adjust.sdk:adjust-android): events are written to the log.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.callbackParameters + " " + event.partnerParameters);
    }
}
