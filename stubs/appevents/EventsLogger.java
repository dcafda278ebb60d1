// Stands in for the Facebook SDK's logger wrapper (renamed in the app's build): holds the app events logger.
package appevents;

import com.facebook.appevents.AppEventsLogger;

public class EventsLogger {

    public final AppEventsLogger logger;

    public EventsLogger(AppEventsLogger logger) {
        this.logger = logger;
    }
}
