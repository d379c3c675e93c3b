/*
 * Declares callbacks for a connection's lifecycle (acquisition, routing, recycling, release,
 * idling, opening, reuse and closing), plus DNS, proxy resolution, connect-plan, handshake and
 * protocol events. It also exposes a FailedRoute and a Socket, readiness and remaining-route
 * queries, and a reset.
 */
package unnamed

import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.Socket
import okhttp3.Protocol

interface ConnectionListener {

    val connection: FailedRoute

    val socket: Socket

    fun trackUrl(url: HttpUrl)

    fun isReady(): Boolean

    fun onConnectionAcquired(connection: Connection)

    fun onConnectionRouted(connection: Connection, route: ConnectionRoute)

    fun onConnectionRecycled(connection: FailedRoute)

    fun onConnectionReleased(connection: FailedRoute)

    fun onConnectionIdle(connection: FailedRoute)

    fun onConnectionOpened(connection: FailedRoute)

    fun onConnectionReused(connection: Connection)

    fun onConnectionClosed(connection: FailedRoute)

    fun onRouteSelected(route: ConnectionRoute)

    fun onDnsStart(socketHost: String)

    fun onDnsResult(socketHost: String, result: List<InetAddress>)

    fun onConnectPlanStart(connectPlan: ConnectPlan)

    /**
     * Protocol is nullable here, so implementations must accept a failure reported without any
     * protocol.
     */
    fun onConnectFailed(route: ConnectionRoute, protocol: Protocol?, e: IOException)

    fun onConnectPlanEnd(connectPlan: ConnectPlan)

    fun hasMoreRoutes(): Boolean

    fun onRouteFailed(route: ConnectionRoute)

    fun onProxiesResolved(url: HttpUrl,
                          proxies: List<Proxy>)

    /**
     * Handshake is nullable, so implementations must accept a null value.
     */
    fun onHandshake(handshake: Handshake?)

    fun onProtocolNegotiated(route: ConnectionRoute, protocol: Protocol)

    fun reset()
}
