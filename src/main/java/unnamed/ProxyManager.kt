package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Holds which server environment (proxy) the app talks to. A choice made in the debug settings is
 * stored as JSON in the preferences, so it survives restarts; until one is stored, production
 * builds use the live environment and other builds the first non-live one.
 */
class ProxyManager(
    private val sharedPreferences: SharedPreferences,
    private val environmentUtils: ApiEnvGuard
) {
    private val gson = Gson()

    fun proxies(): List<ProxyConfig> = ServerEnvironments.environments

    fun getProxyConfig(): ProxyConfig {
        val stored = sharedPreferences.getString(PREF_SELECTED_PROXY_KEY, null)
        if (stored != null) {
            // Rebuilt from JSON, so it need not be an element of proxies().
            return gson.fromJson(stored, ProxyConfig::class.java)
        }
        val environments = proxies()
        val preferred =
            if (environmentUtils.isProduction()) {
                environments.firstOrNull { it.environmentName == LIVE_ENV_NAME }
            } else {
                environments.firstOrNull { it.environmentName != LIVE_ENV_NAME }
            }
        // The list always holds the live entry, so the fallback exists.
        return preferred ?: environments[0]
    }

    fun select(proxy: ProxyConfig) {
        sharedPreferences.edit().putString(PREF_SELECTED_PROXY_KEY, gson.toJson(proxy)).apply()
    }

    private companion object {
        private const val PREF_SELECTED_PROXY_KEY = "selected_proxy_key"
        private const val LIVE_ENV_NAME = "LiveEnvironment"
    }
}
