package r10.one.auth.apic

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import r10.one.auth.Token
import r10.one.auth.environment.RakutenEnv
import r10.one.auth.internal.JsonKeys
import r10.one.auth.providers.SessionProviderArtifacts

/**
 * Where and how API-C access tokens are fetched: the gateway [baseUrl] (whose exchange tokens
 * have it as [audience]), the token endpoint under it, the scopes and the lifetime asked for.
 */
class Configuration internal constructor(
    val baseUrl: Uri,
    val audience: String,
    val scope: Set<String>,
    val tokenEndpoint: String,
    val tokenTtlSeconds: Long,
)

class ConfigurationBuilder {
    private var env: RakutenEnv = RakutenEnv.PROD
    private var scope: Set<String> = emptySet()
    private var tokenEndpoint: String = DEFAULT_TOKEN_ENDPOINT
    private var tokenTtlSeconds: Long = DEFAULT_TOKEN_TTL_SECONDS

    fun setEnv(env: RakutenEnv) = apply { this.env = env }
    fun setScope(scope: Set<String>) = apply { this.scope = scope }
    fun setTokenEndpoint(tokenEndpoint: String) = apply { this.tokenEndpoint = tokenEndpoint }
    fun setTokenTtlSeconds(seconds: Long) = apply {
        require(seconds > 0) { "The token lifetime must be positive" }
        this.tokenTtlSeconds = seconds
    }

    fun build() = Configuration(
        baseUrl = Uri.parse(env.apiCatalogueBaseUrl),
        audience = env.apiCatalogueBaseUrl,
        scope = scope,
        tokenEndpoint = tokenEndpoint,
        tokenTtlSeconds = tokenTtlSeconds,
    )

    private companion object {
        const val DEFAULT_TOKEN_ENDPOINT = "/token"
        const val DEFAULT_TOKEN_TTL_SECONDS = 3600L
    }
}

/** The token endpoint's answer; the token lives for the lifetime that was asked for. */
@Serializable
internal class ApicTokenResponseModel(
    @SerialName("access_token") val accessToken: String,
) {
    fun toToken(ttlMs: Long): Token = System.currentTimeMillis().let { now -> Token(accessToken, now + ttlMs, now) }

    companion object {
        fun fromJson(json: String): ApicTokenResponseModel =
            JsonKeys.ignoreUnknownKeys.decodeFromString(serializer(), json)
    }
}

/** API-C access tokens of this provider's sessions, configured by [configuration]. */
@OptIn(r10.one.auth.annotations.InternalIdSdkApi::class)
fun SessionProviderArtifacts.apic(configuration: ConfigurationBuilder.() -> Unit): SessionProviderArtifacts.BoundSimpleTokenFetcher =
    BoundSimpleTokenFetcher(ApicTokenFetcher(configuration))
