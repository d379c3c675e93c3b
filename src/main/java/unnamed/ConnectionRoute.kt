package unnamed

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Protocol
import okhttp3.Address

/**
 * The concrete route a connection takes: the address it serves, the proxy it goes through and the
 * socket address it connects to.
 */
public class ConnectionRoute(
  @get:JvmName("address") val address: Address,
  @get:JvmName("proxy") val proxy: Proxy,
  @get:JvmName("socketAddress") val socketAddress: InetSocketAddress
) {
  /**
   * Returns true if this route goes through an HTTP proxy and must tunnel, either for a TLS
   * connection or for cleartext HTTP/2 with prior knowledge.
   */
  fun requiresTunnel(): Boolean {
    // Only HTTP proxies need a tunnel; direct and SOCKS routes always return false here.
    if (proxy.type() != Proxy.Type.HTTP) return false
    return address.sslSocketFactory() != null || Protocol.H2_PRIOR_KNOWLEDGE in address.protocols()
  }

  override fun equals(other: Any?): Boolean {
    return other is ConnectionRoute &&
      other.address == address &&
      other.proxy == proxy &&
      other.socketAddress == socketAddress
  }

  override fun hashCode(): Int {
    // Combines the same three fields that equals compares, so equal routes always hash equally.
    return 31 * (31 * (
      527 + address.hashCode()) + proxy.hashCode()) + socketAddress.hashCode()
  }

  override fun toString(): String = buildString {
    val canonicalHost = address.url().host()
    val socketHost = socketAddress.address?.hostAddress?.toCanonicalHost()

    if (':' in canonicalHost) {
      append("[").append(canonicalHost).append("]")
    } else {
      append(canonicalHost)
    }

    // The port is printed when it differs from the socket port, or when no socket part follows, so
    // it is never left out.
    if (address.url().port() != socketAddress.port || canonicalHost == socketHost) {
      append(":").append(address.url().port())
    }

    if (canonicalHost != socketHost) {
      if (proxy == Proxy.NO_PROXY) {
        append(" at ")
      } else {
        append(" via proxy ")
      }

      // A null InetAddress means the socket address was never resolved.
      if (socketHost == null) {
        append("<unresolved>")
      } else if (':' in socketHost) {
        append("[").append(socketHost).append("]")
      } else {
        append(socketHost)
      }
      append(":").append(socketAddress.port)
    }
  }
}
