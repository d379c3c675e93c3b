/*
 * Chooses the gateway base URL from the build environment reported by ApiEnvGuard and the proxy
 * configuration read from ProxyManager on every call. baseUrl checks the global case first, so a
 * test, debug or live setup wins over pre-production. Pre-production selects the second URL, and
 * every other case falls to the last. Each predicate re-reads the proxy config, so its result
 * follows changes made through ProxyManager.
 */
package unnamed

public class GatewayUrlResolver(
    private val environmentUtils: ApiEnvGuard,
    public val proxyManager: ProxyManager
) {

    /**
     * The base url for the gateway
     */
    public val baseUrl: String
        get() {
            return when {
                isGlobalGateway() ->
                    "https://gateway-api.global.example/room/app/v1/"

                // Reached only when no test, debug or live check matched.
                isPreProductionEnvironment() ->
                    "https://gateway-api.intra.example/room/app/v1/"

                else ->
                    "https://stg.gateway-api.example/room/app/v1/"
            }
        }

    public fun isStagingGateway(): Boolean {
        val isTestOrDebug =
            environmentUtils.isTestEnvironment() || environmentUtils.isDebugEnvironment()
        // Live and pre-production cannot both hold, because they need different environment names
        // and host values. So this is true exactly when baseUrl takes its second branch.
        return !isTestOrDebug && isPreProductionEnvironment()
    }

    public fun isPreProductionEnvironment(): Boolean {
        val config = proxyManager.getProxyConfig()
        // Either the emulator environment name or the production proxy host counts as
        // pre-production.
        return PROXY_EMULATOR_NAME == config.environmentName || config.host == PRODUCTION
    }

    public fun isLiveEnvironment(): Boolean {
        val config = proxyManager.getProxyConfig()
        // Live needs both no proxy host and an exact environment name match.
        return config.host == null && config.environmentName == LIVE_ENV_NAME
    }

    public fun isGlobalGateway(): Boolean {
        return environmentUtils.isTestEnvironment()
            || environmentUtils.isDebugEnvironment()
            || isLiveEnvironment()
    }

    public fun isIntranetGateway(): Boolean {
        val isNotTestOrDebug = !environmentUtils.isTestEnvironment()
            && !environmentUtils.isDebugEnvironment()
        val isNotLiveOrPreProduction = !isLiveEnvironment()
            && !isPreProductionEnvironment()
        // True exactly when baseUrl falls to its last branch.
        return isNotTestOrDebug && isNotLiveOrPreProduction
    }

    private companion object {
        private const val PRODUCTION: String = "prod.checkproxy.example"
        private const val PROXY_EMULATOR_NAME: String = "PreProduction without injected proxy"
        private const val LIVE_ENV_NAME: String = "LiveEnvironment"
    }
}
