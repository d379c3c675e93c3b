/*
 * Wraps a ConnectionPool and can build one from timeout, retry and routing settings. The secondary
 * constructor gives the pool a connectionBuilder lambda that captures those settings. Each time
 * the pool asks for a connection for an address and user, the lambda calls newConnection, which
 * nests a ConnectionBuilder inside a ConnectionSource inside a ConnectionAdapter. close forwards
 * to the delegate pool.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Address

class ConnectionPoolHolder internal constructor(
    val delegate: ConnectionPool,
) {
  /**
   * The defaults are five idle connections kept alive for five minutes, and 10000 ms for each
   * timeout and for the ping interval. The lambda captures one routeDatabase instance, so every
   * connection built for this pool shares it.
   */
  constructor(
    maxIdleConnections: Int = 5,
    keepAliveDuration: Long = 5,
    timeUnit: TimeUnit = TimeUnit.MINUTES,
    taskRunner: TaskRunner = TaskRunner.INSTANCE,
    connectionListener: ConnectionListener = ConnectionListener.NONE,
    readTimeoutMillis: Int = 10000,
    writeTimeoutMillis: Int = 10000,
    socketConnectTimeoutMillis: Int = 10000,
    socketReadTimeoutMillis: Int = 10000,
    pingIntervalMillis: Int = 10000,
    retryOnConnectionFailure: Boolean = true,
    fastFallback: Boolean = true,
    routeDatabase: RouteDatabase = RouteDatabase(),
  ) : this(
    delegate = ConnectionPool(
      taskRunner,
      maxIdleConnections,
      keepAliveDuration,
      timeUnit,
      connectionListener,
      connectionBuilder = { pool, address, user ->
        newConnection(
          taskRunner,
          readTimeoutMillis,
          writeTimeoutMillis,
          socketConnectTimeoutMillis,
          socketReadTimeoutMillis,
          pingIntervalMillis,
          retryOnConnectionFailure,
          fastFallback,
          routeDatabase,
          pool,
          address,
          user
        )
      }
    )
  )

  fun close() {
    delegate.close()
  }

  companion object {
    /**
     * The pool, address and user come from whoever invokes the builder lambda. Every other
     * argument is the value captured when the holder was constructed.
     */
    fun newConnection(
      taskRunner: TaskRunner,
      readTimeoutMillis: Int,
      writeTimeoutMillis: Int,
      socketConnectTimeoutMillis: Int,
      socketReadTimeoutMillis: Int,
      pingIntervalMillis: Int,
      retryOnConnectionFailure: Boolean,
      fastFallback: Boolean,
      routeDatabase: RouteDatabase,
      pool: ConnectionPool,
      address: Address,
      user: ConnectionUser
    ) = ConnectionAdapter(
      ConnectionSource(
        ConnectionBuilder(
          taskRunner = taskRunner,
          pool = pool,
          readTimeoutMillis = readTimeoutMillis,
          writeTimeoutMillis = writeTimeoutMillis,
          socketConnectTimeoutMillis = socketConnectTimeoutMillis,
          socketReadTimeoutMillis = socketReadTimeoutMillis,
          pingIntervalMillis = pingIntervalMillis,
          retryOnConnectionFailure = retryOnConnectionFailure,
          fastFallback = fastFallback,
          address = address,
          routeDatabase = routeDatabase,
          user = user
        )
      ),
      taskRunner = taskRunner
    )
  }
}
