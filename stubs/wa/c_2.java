// Stands in for an unidentified tracking SDK's event client (name from the app's build): events are written to the log.
package wa;

import android.util.Log;

import java.util.Map;

public class c_2 {

    public void c(String event, Map<String, Object> values) {
        Log.i("Tracker", event + " " + values);
    }
}
