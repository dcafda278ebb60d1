// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics): events are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public final Client a = new Client();

    public static FirebaseAnalytics getInstance(Context context) {
        // New instance each call; Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    public static class Client {
        public void zza(String name, Bundle params) {
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }
}
