/*
 * Builds one auth client and one session provider with the "openid" scope, then hands out cookie
 * and token providers built from whichever session provider is current. Each provider getter wraps
 * the current session provider in a new SessionProviderArtifacts. Replacing the session provider
 * therefore affects only providers obtained afterwards. The gateway resolver picks staging or
 * production for the client service URL, the apic environment and the audience-exchange audience.
 * It is asked again each time one of these configure callbacks runs.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import r10.one.auth.Client
import r10.one.auth.DefaultClientBuilder
import r10.one.auth.ExchangeTokenConfigurationBuilder
import r10.one.auth.SecurityPolicyBuilder
import r10.one.auth.SessionRequestBuilder
import r10.one.auth.apic.ConfigurationBuilder
import r10.one.auth.apic.apic
import r10.one.auth.defaultClient
import r10.one.auth.environment.RakutenEnv
import r10.one.auth.providers.CookieProvider
import r10.one.auth.providers.TokenProvider
import r10.one.auth.providers.SessionProviderArtifacts
import r10.one.auth.session.SessionProvider
import r10.one.auth.session.sessionContainer

@StabilityInferred(parameters = 0)
class AuthClientHolder(
    context: Context,
    private val configurationManager: GatewayUrlResolver
) {
    /**
     * configureClient reads configurationManager. As a constructor property it is assigned before
     * this initializer runs, so the staging check is valid here.
     */
    private val client: Client = defaultClient(context, ::configureClient)
    private val scopes = setOf("openid")
    /**
     * Property initializers run in declaration order, so scopes on the line above is already set
     * when this session request is built.
     */
    private var sessionProvider: SessionProvider = sessionContainer(
        client,
        SessionRequestBuilder().apply { setScope(scopes) }.build(),
        null
    )



    fun getClient(): Client = client

    fun getSessionProvider(): SessionProvider = sessionProvider

    fun getScopes(): Set<String> = scopes

    /**
     * Providers returned earlier were built from the previous instance and keep using it. Only
     * later getter calls see this one.
     */
    fun setSessionProvider(sessionProvider: SessionProvider) {
        this.sessionProvider = sessionProvider
    }

    fun getCookieProvider(): CookieProvider {
        return SessionProviderArtifacts(getSessionProvider()).rzCookie.provider()
    }

    fun getExchangeTokenProvider(): TokenProvider {
        // Uses configureAudienceExchange, which sets an environment-dependent audience and the SDK
        // scope. The room variant below sets only a fixed audience and no scope.
        return SessionProviderArtifacts(getSessionProvider()).exchangeToken(::configureAudienceExchange).provider()
    }

    fun getRoomExchangeTokenProvider(): TokenProvider {
        return SessionProviderArtifacts(getSessionProvider()).exchangeToken(::configureRoomExchange).provider()
    }

    /**
     * When endpoint is null, configureApic leaves the token endpoint at the builder's default and
     * still sets environment, scope and TTL.
     */
    fun createApicTokenProvider(endpoint: String?): TokenProvider {
        return SessionProviderArtifacts(getSessionProvider()).apic {
            configureApic(endpoint, this)
        }.provider()
    }

    private fun configureClient(builder: DefaultClientBuilder) {
        builder.apply {
            serviceUrl = when {
                configurationManager.isStagingGateway() -> "https://stg.login.account.example"
                else -> "https://login.account.example"
            }
            clientId = "YOUR_CLIENT_ID"
            securityPolicy(::configureSecurityPolicy)
        }
    }

    private fun configureSecurityPolicy(builder: SecurityPolicyBuilder) {
        builder.disableUserPresence()
    }

    private fun configureApic(endpoint: String?, builder: ConfigurationBuilder) {

        builder.setEnv(when {
            configurationManager.isStagingGateway() -> RakutenEnv.STG
            else -> RakutenEnv.PROD
        })


        builder.setScope(AllowedSdkTags.SDK_NAMES)
        if (endpoint != null) {
            builder.setTokenEndpoint(endpoint)
        }
        // 3600 seconds gives apic tokens a one-hour lifetime.
        builder.setTokenTtlSeconds(3600L)
    }


    private fun configureAudienceExchange(builder: ExchangeTokenConfigurationBuilder) {
        builder.apply {
            setAudience(when {
                configurationManager.isStagingGateway() -> {
                    "https://stg.api-catalogue.gateway-api.global.example"
                }

                else -> {
                    "https://prod.api-catalogue.gateway-api.global.example"
                }
            })

            setScope(AllowedSdkTags.SDK_NAMES)
        }
    }

    private fun configureRoomExchange(builder: ExchangeTokenConfigurationBuilder) {
        builder.apply {
            setAudience("YOUR_AUDIENCE")
        }
    }

    companion object

}
