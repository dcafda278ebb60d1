/*
 * Posts a new ProfileRefreshEvent to the default EventBus each time it runs; INSTANCE is a
 * stateless shared copy.
 */
package app.ui.wrap;

import events.ProfileRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class ProfileRefreshRunnable implements Runnable {
    public static final ProfileRefreshRunnable INSTANCE = new ProfileRefreshRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new ProfileRefreshEvent());
    }
}
