package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private ConnectivityManager connectivityManager;

    @Before
    public void setUp() {
        connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    /** Gives the active network these capabilities, or none at all when transport is -1. */
    private void activeNetwork(int transport, int... capabilities) {
        NetworkCapabilities networkCapabilities = null;
        if (transport >= 0) {
            networkCapabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(networkCapabilities).addTransportType(transport);
            for (int capability : capabilities) shadowOf(networkCapabilities).addCapability(capability);
        }
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), networkCapabilities);
    }

    @Test
    public void onlineStateAndTypeFollowTheActiveNetwork() {
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        assertTrue(NetworkMonitor.INSTANCE.isOnline());
        assertEquals(NetworkType.Wifi, NetworkMonitor.INSTANCE.getNetworkType());
        activeNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertFalse(NetworkMonitor.INSTANCE.isOnline());
        assertEquals(NetworkType.Cell, NetworkMonitor.INSTANCE.getNetworkType());
        activeNetwork(NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        assertEquals(NetworkType.Cell, NetworkMonitor.INSTANCE.getNetworkType());
        activeNetwork(-1);
        assertFalse(NetworkMonitor.INSTANCE.isOnline());
        assertEquals(NetworkType.Offline, NetworkMonitor.INSTANCE.getNetworkType());
    }

    @Test
    public void observersGetEachReportedStateAndTheFirstLogsIt() throws Exception {
        List<Boolean> states = new ArrayList<>();
        NetworkMonitor.INSTANCE.addObserver(isOnline -> { states.add(isOnline); return null; });
        // The callback the monitor registered with the connectivity service on its first use.
        Field field = NetworkMonitor.class.getDeclaredField("networkCallback");
        field.setAccessible(true);
        ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) field.get(null);
        ShadowLog.clear();
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET);
        callback.onAvailable(connectivityManager.getActiveNetwork());
        activeNetwork(-1);
        callback.onLost(connectivityManager.getActiveNetwork());
        callback.onUnavailable();
        assertEquals(List.of(true, false, false), states);
        List<String> logged = ShadowLog.getLogsForTag("Belrito").stream()
                .filter(log -> log.type == Log.INFO).map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("Network available", "Network unavailable", "Network unavailable"), logged);
    }
}
