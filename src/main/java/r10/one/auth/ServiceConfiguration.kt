/*
 * Loads the service's discovery configuration and pairs it with the configuration discovered at
 * its token authority. When both are already cached, the cached model gets the cached
 * token-authority configuration attached and is returned at once, while a background job fetches
 * both again. Otherwise both are fetched in sequence before returning. The attachment happens only
 * when the configuration is a ServiceConfigurationDocumentModel.
 */
package r10.one.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.coroutines.BackgroundJobScope
import r10.one.auth.telemetry.TelemetryTracer
import io.ktor.client.HttpClient

interface ServiceConfiguration {
    val issuer: String
    val authorizationEndpoint: String
    val tokenEndpoint: String
    val revocationEndpoint: String
    val supportedClaims: Set<String>
    val supportedScopes: Set<String>
    val supportedUILocales: Set<String>
    val tokenAuthority: String

    companion object {
        suspend fun from(
            baseUrl: String = "https://login.account.example/",
            telemetryTracer: TelemetryTracer
        ) =
            from(baseUrl, DefaultClientBuilder.defaultHttpClient, telemetryTracer)

        /**
         * Runs on Dispatchers.IO so cache reads and network fetches stay off the caller's thread;
         * the public overload delegates here with the default HTTP client.
         */
        internal suspend fun from(
            baseUrl: String,
            httpClient: HttpClient,
            telemetryTracer: TelemetryTracer
        ) = withContext(Dispatchers.IO) {
            val serviceConfigurationProvider =
                ServiceConfigurationProvider.OpenID(baseUrl, httpClient, telemetryTracer)
            val cachedServiceConfiguration = serviceConfigurationProvider.cachedConfig
            // Keyed by the cached configuration's tokenAuthority, so it stays null whenever no
            // service configuration is cached.
            val cachedCatConfiguration =
                cachedServiceConfiguration?.tokenAuthority?.let { CatConfiguration.getCachedConfig(it) }

            // If both cat and service config are still in the cache
            if (cachedServiceConfiguration != null && cachedCatConfiguration != null && cachedServiceConfiguration is ServiceConfigurationDocumentModel) {
                cachedServiceConfiguration.catConfiguration = cachedCatConfiguration
                // The refresh is launched, not awaited, so the caller gets the cached value
                // without waiting on the network.
                updateCachedConfig(baseUrl, httpClient, telemetryTracer)
                return@withContext cachedServiceConfiguration
            }

            serviceConfigurationFromServer(baseUrl, httpClient, telemetryTracer)
        }

        private suspend fun updateCachedConfig(
            baseUrl: String,
            httpClient: HttpClient,
            telemetryTracer: TelemetryTracer
        ) {
            BackgroundJobScope.launch {
                // Any failure in the background fetch is caught and dropped, and the fetched value
                // is discarded here.
                runCatching {
                    serviceConfigurationFromServer(baseUrl, httpClient, telemetryTracer)
                }
            }
        }

        private suspend fun serviceConfigurationFromServer(
            baseUrl: String,
            httpClient: HttpClient,
            telemetryTracer: TelemetryTracer
        ): ServiceConfiguration {
            val serviceConfigurationProvider =
                ServiceConfigurationProvider.OpenID(baseUrl, httpClient, telemetryTracer)
            val serviceConfiguration = serviceConfigurationProvider.get()
            // Discovery has to follow get() because its target comes from the fetched
            // tokenAuthority.
            val catConfiguration =
                CatConfiguration.discover(serviceConfiguration.tokenAuthority, httpClient, telemetryTracer)
            if (serviceConfiguration is ServiceConfigurationDocumentModel) {
                serviceConfiguration.catConfiguration = catConfiguration
            }
            return serviceConfiguration
        }
    }

    fun clearCache() = serviceCache.clear()
}
