/*
 * Base network settings that subclasses extend: an optional proxy and a retry count.
 */
package unnamed

import java.net.Proxy

open class NetworkConfig {
    var proxy: Proxy? = null

    var retryCount: Int = 4
}
