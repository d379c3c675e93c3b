/*
 * Reports the network as always online, and shutdown does nothing.
 */
package unnamed

import coil.network.NetworkObserver

internal class AlwaysOnlineNetworkObserver : NetworkObserver {
    override val isOnline get() = true
    override fun shutdown() {}
}
