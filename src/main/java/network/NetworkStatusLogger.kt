/*
 * Observer that logs an info line each time network availability is reported.
 */
package network

import core.AppServices

internal object NetworkStatusLogger : (Boolean) -> Unit {
    override fun invoke(isOnline: Boolean) {
        AppServices.logger().info("Network ${if (isOnline) "available" else "unavailable"}")
    }
}
