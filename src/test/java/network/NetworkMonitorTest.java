/*
 * Drives the NetworkMonitor singleton through Robolectric's shadow ConnectivityManager. One test
 * swaps the active network's capabilities and reads the online flag and network type together. The
 * other takes the monitor's static network callback by reflection, fires it directly, and checks
 * both the states an observer receives and the lines logged under the tag Belrito.
 */
package network;

import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private final ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

    /**
     * A negative transport makes the capabilities null. Otherwise the one transport and the listed
     * capabilities go on a fresh shadow instance, which is set for the current active network.
     */
    private void activeNetwork(int transport, int... capabilities) {
        NetworkCapabilities networkCapabilities = transport < 0 ? null : ShadowNetworkCapabilities.newInstance();
        if (transport >= 0) shadowOf(networkCapabilities).addTransportType(transport);
        for (int capability : capabilities) shadowOf(networkCapabilities).addCapability(capability);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), networkCapabilities);
    }

    private static String state() {
        return NetworkMonitor.INSTANCE.isOnline() + " " + NetworkMonitor.INSTANCE.getNetworkType();
    }

    @Test
    public void onlineStateAndTypeFollowTheActiveNetwork() {
        activeNetwork(TRANSPORT_WIFI, NET_CAPABILITY_INTERNET);
        assertEquals("true Wifi", state());
        // Without NET_CAPABILITY_INTERNET, cellular is expected to be offline yet still typed
        // Cell.
        activeNetwork(TRANSPORT_CELLULAR);
        assertEquals("false Cell", state());
        // Ethernet is expected to report Cell too.
        activeNetwork(TRANSPORT_ETHERNET, NET_CAPABILITY_INTERNET);
        assertEquals("true Cell", state());
        activeNetwork(-1);
        assertEquals("false Offline", state());
    }

    @Test
    public void observersGetEachReportedStateAndTheFirstLogsIt() throws Exception {
        List<Boolean> states = new ArrayList<>();
        // Each call also registers another observer, so observers are added during notification;
        // the log check below still expects one line per event.
        NetworkMonitor.INSTANCE.addObserver(isOnline -> { states.add(isOnline); NetworkMonitor.INSTANCE.addObserver(later -> null); return null; });
        java.lang.reflect.Field field = NetworkMonitor.class.getDeclaredField("networkCallback");
        field.setAccessible(true);
        ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) field.get(null);
        // Clearing first leaves only the lines from the three callback calls.
        ShadowLog.clear();
        activeNetwork(TRANSPORT_WIFI, NET_CAPABILITY_INTERNET);
        callback.onAvailable(manager.getActiveNetwork());
        activeNetwork(-1);
        callback.onLost(manager.getActiveNetwork());
        callback.onUnavailable();
        assertEquals(List.of(true, false, false), states);
        assertEquals(List.of("Network available", "Network unavailable", "Network unavailable"),
                ShadowLog.getLogsForTag("Belrito").stream().map(log -> log.msg).toList());
    }
}
