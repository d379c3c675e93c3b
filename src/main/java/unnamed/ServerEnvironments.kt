/*
 * Mutable list of proxy settings, seeded with a single live environment entry.
 */
package unnamed

object ServerEnvironments {
    var environments: MutableList<ProxyConfig> = ArrayList()

    init {
        val env = "LiveEnvironment"
        val proxy: ProxyConfig = ProxyConfig(env, null, 0)
        environments.add(proxy)
    }
}
