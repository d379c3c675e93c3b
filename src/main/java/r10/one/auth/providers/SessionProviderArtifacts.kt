@file:OptIn(kotlin.time.ExperimentalTime::class)

package r10.one.auth.providers

import android.net.Uri
import kotlinx.serialization.json.JsonObject
import r10.one.auth.DefaultClientBuilder
import r10.one.auth.ExchangeTokenConfigurationBuilder
import r10.one.auth.annotations.InternalIdSdkApi
import r10.one.auth.fetchers.CookieFetcher
import r10.one.auth.fetchers.ExchangeTokenFetcher
import r10.one.auth.fetchers.RaCookieFetcher
import r10.one.auth.fetchers.RzCookieFetcher
import r10.one.auth.fetchers.TokenFetcher
import r10.one.auth.fetchers.cat.StandardCatAudienceFetcher
import r10.one.auth.internal.toUri
import r10.one.auth.internal.coroutines.Awaitable
import r10.one.auth.internal.coroutines.prefetchInBackground
import r10.one.auth.internal.coroutines.then
import r10.one.auth.session.SessionProvider
import io.ktor.client.HttpClient

/**
 * This class contains the methods of a [SessionProvider] instance that are
 * related to providing OAuth tokens and cookies artifacts.
 */
class SessionProviderArtifacts(
    val sessionProvider: SessionProvider,
) {
    /**
     * Cookie fetcher for the rz cookie, bound to this [SessionProvider] instance.
     */
    val rzCookie: BoundCookieFetcher = BoundCookieFetcher(RzCookieFetcher)

    /**
     * An interface to bind a fetcher to a session provider,
     * so to create a token or cookie provider.
     * @param P the type of the provider that is created.
     */
    interface BoundFetcher<P> {
        fun provider(): P
    }

    inner class BoundSimpleTokenFetcher @InternalIdSdkApi constructor(
        private val fetcher: TokenFetcher,
    ) : BoundFetcher<TokenProvider> {
        /**
         * Creates a token provider that has the same lifecycle
         * of this [SessionProvider] instance.
         */
        override fun provider(): TokenProvider {
            return SimpleTokenProvider(
                sessionProvider = sessionProvider,
                fetcher = fetcher,
            )
        }
    }

    inner class BoundAsyncFetcher<F, P> @InternalIdSdkApi constructor(
        val boundFetcherConstructor: (F) -> BoundFetcher<P>,
        private val fetcherAwaitable: Awaitable<F>,
    ) {

        /**
         * Triggers a background preloading of the necessary steps to obtain the provider.
         */
        fun provider(): Awaitable<P> {
            return fetcherAwaitable
                .then {
                    boundFetcherConstructor(it).provider()
                }
                .prefetchInBackground()
        }
    }

    inner class BoundTokenFetcher @InternalIdSdkApi constructor(
        private val fetcher: TokenFetcher,
    ) : BoundFetcher<TokenProvider> {
        /**
         * Creates a token provider that has the same lifecycle
         * of this [SessionProvider] instance.
         */
        override fun provider(): TokenProvider {
            return FreshTokenProvider(
                FreshArtifactOptions(
                    sessionProvider = sessionProvider,
                    fetcher = fetcher
                )
            )
        }
    }

    inner class BoundCookieFetcher @InternalIdSdkApi constructor(
        private val fetcher: CookieFetcher,
    ) : BoundFetcher<CookieProvider> {
        /**
         * Creates a cookie provider that has the same lifecycle
         * of this [SessionProvider] instance.
         */
        override fun provider(): CookieProvider {
            return FreshCookieProvider(
                FreshArtifactOptions(
                    sessionProvider = sessionProvider,
                    fetcher = fetcher
                )
            )
        }
    }

    /**
     * Creates a token fetcher for the given arguments
     * that has the same lifecycle of this [SessionProvider] instance.
     * To obtain a token provider, chain a call to the [BoundAsyncFetcher.provider] method.
     *
     * @param baseUrl the base URL of the service that will allow the
     * provider to obtain the required tokens
     * @param scope the scopes to be requested
     * @param replay optional JSON object to include in the request
     * @param httpClient the client to be used to make the requests
     */
    fun accessToken(
        baseUrl: String,
        scope: Set<String> = emptySet(),
        replay: JsonObject? = null,
        httpClient: HttpClient = DefaultClientBuilder.defaultHttpClient,
    ): BoundAsyncFetcher<TokenFetcher, TokenProvider> {
        return accessToken(
            baseUrl = baseUrl.toUri(),
            scope = scope,
            replay = replay,
            httpClient = httpClient,
        )
    }

    /**
     * Creates a token fetcher for the given arguments
     * that has the same lifecycle of this [SessionProvider] instance.
     * To obtain a token provider, chain a call to the [BoundAsyncFetcher.provider] method.
     *
     * @param baseUrl the base URL of the service that will allow the
     * provider to obtain the required tokens
     * @param scope the scopes to be requested
     * @param replay optional JSON object to include in the request
     * @param httpClient the client to be used to make the requests
     */
    fun accessToken(
        baseUrl: Uri,
        scope: Set<String> = emptySet(),
        replay: JsonObject? = null,
        httpClient: HttpClient = DefaultClientBuilder.defaultHttpClient,
    ): BoundAsyncFetcher<TokenFetcher, TokenProvider> {
        val fetcherAwaitable = StandardCatAudienceFetcher.create(
            baseUrl = baseUrl,
            scope = scope,
            replay = replay,
            coroutineScope = sessionProvider.coroutineScope,
            telemetryTracer = sessionProvider.telemetryTracer,
            httpClient = httpClient,
        )

        return BoundAsyncFetcher(
            boundFetcherConstructor = { BoundTokenFetcher(it) },
            fetcherAwaitable = fetcherAwaitable,
        )
    }

    /**
     * Creates a fetcher that exchanges the session for a token
     * that can be used in requests to the audience.
     *
     * @param audience The specific audience the token is requested for
     * @param scope Requested scopes
     */
    fun exchangeToken(audience: String, scope: Set<String>? = null): BoundSimpleTokenFetcher {
        return BoundSimpleTokenFetcher(
            ExchangeTokenFetcher(audience, scope),
        )
    }

    /**
     * Creates a fetcher that exchanges the session for a token,
     * configured by the given [configuration] block.
     */
    fun exchangeToken(configuration: ExchangeTokenConfigurationBuilder.() -> Unit): BoundSimpleTokenFetcher {
        return BoundSimpleTokenFetcher(
            ExchangeTokenFetcher(configuration),
        )
    }

    /**
     * Creates a provider for the legacy cookies of the given serviceIds.
     */
    fun legacyCookies(vararg serviceIds: String): LegacyCookieProvider {
        return LegacyCookieProviderImpl(
            sessionProvider = sessionProvider,
            serviceIds = serviceIds
                .toSet()
        )
    }

    /**
     * Cookie fetcher for the ra cookie of the given [serviceId],
     * bound to this [SessionProvider] instance.
     */
    fun raCookie(serviceId: String): BoundCookieFetcher = BoundCookieFetcher(
        RaCookieFetcher(serviceId),
    )
}
