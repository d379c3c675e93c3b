package unnamed

/**
 * One server environment the app can talk to: its name, and the HTTP proxy that reaches it
 * (no host means a direct connection).
 */
data class ProxyConfig(
    val environmentName: String,
    val host: String?,
    val port: Int
)
