package eventbus;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus under this name: posts go to EventBus.getDefault(). */
public final class EventDispatcher {

    private static final EventDispatcher defaultInstance = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return defaultInstance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
