/*
 * Connects low-level connection events to a single call. Each callback either reports to the
 * call's event listener, reports to the pool-wide listener, reports to the connection's own
 * listener, or changes state held by the call: the route database, the set of plans to cancel, or
 * the acquired connection. Route failures and connect failures go to both the event listener and
 * the pool listener. The call's plansToCancel set is shared state: onConnectPlanStart adds to it
 * and onConnectPlanEnd removes from it.
 */
package unnamed

import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.Socket
import okhttp3.Protocol

@Suppress("ktlint:standard:property-naming")
class CallEventForwarder(
  private val call: HttpCall,
  private val poolConnectionListener: PoolConnectionListener,
  private val _chain: RealChain
) : ConnectionEvents {
  override fun onProxiesResolved(
    host: HttpUrl,
    proxies: List<Proxy>
  ) {
    listener.proxiesResolved(call, host, proxies)
  }

  override fun trackUrl(url: HttpUrl) {
    listener.trackUrl(call, url)
  }

  override fun onRouteSelected(route: ConnectionRoute) {
    // Records the route in the client's shared route database, not in this forwarder.
    call.client()
        .routeDatabase()
        .markSelected(route)
  }

  override fun onRouteFailed(route: ConnectionRoute) {
    // Failures reach both listeners, the call's event listener first and the pool listener second.
    listener.routeFailed(call, route.address, route.proxy)
    poolConnectionListener.routeFailed(route, call)
  }

  override fun onConnectPlanStart(connectPlan: ConnectPlan) {
    // Each plan stays in the call's set until onConnectPlanEnd removes it, so every start needs a
    // matching end.
    call.plansToCancel()
        .add(connectPlan)
  }

  override fun onDnsStart(
    socketHost: String
  ) {
    listener.dnsStart(call, socketHost)
  }

  override fun onDnsResult(
    socketHost: String,
    result: List<InetAddress>
  ) {
    listener.dnsResult(call, socketHost, result)
  }

  override fun onConnectFailed(
    route: ConnectionRoute,
    http2: Protocol?,
    e: IOException
  ) {
    listener.connectFailed(call, route.address, route.proxy, null, e)
    // The pool listener receives the exception itself, along with the route and call.
    poolConnectionListener.connectFailed(route, call, e)
  }

  override fun onConnectPlanEnd(connectPlan: ConnectPlan) {
    call.plansToCancel()
        .remove(connectPlan)
  }

  override fun onConnectionIdle(connection: RealConnection) {
    // Hands the idle connection to the call, which then holds it as its connection.
    call.acquireConnection(connection)
  }

  override fun onConnectionReused(connection: Connection) {
    listener.connectionReused(call, connection)
  }

  override fun onConnectionReleased(
    connection: RealConnection
  ) {
    // Release, open, close and recycle events go to the connection's own listener, not the pool
    // listener passed in here.
    connection.connectionListener().connectionReleased(connection, call)
  }

  override fun onConnectionAcquired(connection: Connection) {
    listener.connectionAcquired(call, connection)
  }

  override fun onConnectionOpened(connection: RealConnection) {
    connection.connectionListener().connectionOpened(connection)
  }

  override fun onConnectionClosed(connection: RealConnection) {
    connection.connectionListener().connectionClosed(connection, call)
  }

  override fun onConnectionRecycled(
    connection: RealConnection
  ) {
    connection.connectionListener().connectionRecycled(connection)
  }

  override fun onConnectionRouted(
    connection: Connection,
    route: ConnectionRoute
  ) {
    poolConnectionListener.connectionRouted(connection, route, call)
  }

  override fun onHandshake(handshake: Handshake?) {
    listener.handshakeCompleted(call, handshake)
  }

  override fun onProtocolNegotiated(
    route: ConnectionRoute,
    http: Protocol?
  ) {
    listener.protocolNegotiated(call, route.address, route.proxy, http)
  }

  override fun hasMoreRoutes(): Boolean {
    return this._chain.request().method != "GET"
  }

  override val isReady: Boolean
    get() = call.isCanceled()

  override val socket: Socket?
    get() = call.connectionSocket()

  override fun reset() {
    listener.reset(call)
  }

  override val connection: RealConnection
    get() = call.connection()

  /**
   * Read from the call on every access, so it reflects the call's current listener rather than a
   * cached copy.
   */
  val listener: EventListener
    get() = call.eventListener()
}
