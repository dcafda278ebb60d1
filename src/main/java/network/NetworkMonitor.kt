/*
 * Tracks whether the active network has internet capability and pushes each change to registered
 * observers. The first addObserver call, made by this object's own initializer, registers the
 * single callback. Each callback event then re-reads the active network's capabilities and
 * broadcasts the result.
 */
package network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import core.AppServices

object NetworkMonitor {
    private lateinit var networkRequest: NetworkRequest
    /**
     * Copy-on-write list: each notification iterates a snapshot, so an observer added meanwhile is
     * called only on later events, and a duplicate is called twice.
     */
    private val observers = java.util.concurrent.CopyOnWriteArrayList<(Boolean) -> Unit>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = notifyObservers(isOnline())

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            notifyObservers(isOnline())
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            notifyObservers(isOnline())
        }

        override fun onLost(network: Network) = notifyObservers(isOnline())
        override fun onUnavailable() = notifyObservers(isOnline())
    }

    private fun notifyObservers(isOnline: Boolean) = observers.forEach { it.invoke(isOnline) }

    fun getConnectivityManager(): ConnectivityManager = AppServices.environment().context().getSystemService(ConnectivityManager::class.java)

    /**
     * Wi-Fi is checked first, so a network with both transports reports Wifi. Any other
     * internet-capable network counts as Cell, and no active network gives Offline.
     */
    fun getNetworkType() = getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork).let {
        when {
            it?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetworkType.Wifi
            it?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true || it?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) == true -> NetworkType.Cell
            else -> NetworkType.Offline
        }
    }

    /**
     * No active network yields null capabilities, and therefore false.
     */
    fun isOnline() = getConnectivityManager().getNetworkCapabilities(getConnectivityManager().activeNetwork)?.let {
        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } ?: false

    fun addObserver(observer: (Boolean) -> Unit) {
        if (!::networkRequest.isInitialized) {
            AppServices.logger().debug("Attached network monitor", null)
            networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            getConnectivityManager().requestNetwork(networkRequest, networkCallback)
        }
        observers.add(observer)
    }

    /**
     * This block runs after the fields above are set, because object members initialize in textual
     * order; if it were moved earlier, addObserver would meet uninitialized fields.
     */
    init {
        addObserver(NetworkStatusLogger)
    }
}
