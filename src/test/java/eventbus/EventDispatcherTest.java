package eventbus;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    public static class Receiver {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            received.add(event);
        }
    }

    @Test
    public void postsThroughEachNameReachSubscribers() {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        EventDispatcher.getDefault().post("eventbus");
        messaging.EventDispatcher.getDefault().post("messaging");
        events.EventDispatcher.getInstance().post("events");
        EventBus.getDefault().unregister(receiver);
        assertEquals(List.of("eventbus", "messaging", "events"), receiver.received);
    }
}
