/*
 * Resolves a hostname to all of its addresses through a single-method interface. SYSTEM uses
 * InetAddress and reports a NullPointerException from the lookup as an UnknownHostException with
 * the original as its cause.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

public fun interface DnsResolver {

    @Throws(UnknownHostException::class)
    public fun resolve(hostname: String): List<InetAddress>

    public companion object {
        @JvmField
        public val SYSTEM: DnsResolver = SystemDnsResolver()
    }
}

private class SystemDnsResolver : DnsResolver {
    override fun resolve(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }
}
