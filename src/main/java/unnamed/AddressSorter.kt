package unnamed

import java.net.Inet6Address
import java.net.InetAddress

/**
 * Splits the addresses into IPv6 and other addresses and, when both groups are present,
 * merges them into a single list. Lists with fewer than two addresses or with a single
 * family are returned unchanged.
 */
fun sortIpv6First(addresses: List<InetAddress>): List<InetAddress> {
    if (addresses.size < 2) {
        return addresses
    }

    // partition the IPv6 and other addresses into separate lists
    val (v6s, v4s) = addresses.partition { it is Inet6Address }
    // Single-family lists skip merge and keep their original order.
    if (v6s.isEmpty() || v4s.isEmpty()) {
        return addresses
    }
    return merge(v6s, v4s)
}
