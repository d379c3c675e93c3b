package r10.one.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonArray
import r10.one.auth.internal.JsonKeys

internal const val EXCHANGE_TOKENS_KEY = "tokens::exchange"

/**
 * Asks for a token of [audience], limited to [scope] when given.
 */
@Serializable
data class ExchangeTokenConfiguration(
    val audience: String,
    val scope: Set<String>? = null,
    /** A JSON object the authority puts back into the token, when given. */
    val replay: kotlinx.serialization.json.JsonObject? = null,
)

class ExchangeTokenConfigurationBuilder {
    var audience: String? = null
    var scope: Set<String>? = null
    var replay: kotlinx.serialization.json.JsonObject? = null

    // JvmName: the vars above already own the JVM setters.
    @JvmName("withAudience")
    fun setAudience(audience: String) = apply { this.audience = audience }

    @JvmName("withScope")
    fun setScope(scope: Set<String>?) = apply { this.scope = scope }

    fun build() = ExchangeTokenConfiguration(
        audience = requireNotNull(audience) { "An exchange token needs an audience" },
        scope = scope,
        replay = replay,
    )
}

fun exchangeToken(configuration: ExchangeTokenConfiguration) =
    ArtifactSpecification(EXCHANGE_TOKENS_KEY, configuration, ExchangeTokenConfiguration.serializer())

fun exchangeToken(block: ExchangeTokenConfigurationBuilder.() -> Unit) =
    exchangeToken(ExchangeTokenConfigurationBuilder().apply(block).build())

/** Claims the user still has to register before a token is issued. */
@Serializable
data class RequiredClaims(val claims: Set<String>? = null)

@Serializable
data class Rejection(val require: List<RequiredClaims>? = null)

/**
 * One answer in "tokens::exchange": a token and its expiry (epoch seconds), or a rejection.
 */
@Serializable
data class ExchangeToken(
    @SerialName("aud") val audience: String? = null,
    val token: String? = null,
    val expire_at: Long? = null,
    val rejection: Rejection? = null,
)

/**
 * The artifacts the token authority returned, keyed like the request.
 */
class ArtifactResponse(val artifacts: kotlinx.serialization.json.JsonObject) {
    /** The issued token for [audience], or null when none came back for it. */
    fun exchangeToken(audience: String): Token? =
        artifacts[EXCHANGE_TOKENS_KEY]?.jsonArray
            ?.map { JsonKeys.ignoreUnknownKeys.decodeFromJsonElement(ExchangeToken.serializer(), it) }
            ?.firstOrNull { it.audience == audience && it.token != null && it.expire_at != null }
            ?.let { Token(it.token!!, it.expire_at!! * 1000) }
}
