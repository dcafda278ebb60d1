package app.ui.wrap;

import events.ProfileRefreshEvent;
import eventbus.EventDispatcher;

/**
 * Shared stateless instance that broadcasts a profile refresh event to subscribers.
 */
public final class ProfileRefreshRunnable implements Runnable {
    public static final ProfileRefreshRunnable INSTANCE = new ProfileRefreshRunnable();

    @Override
    public final void run() {
        EventDispatcher.getDefault().post(new ProfileRefreshEvent());
    }
}
