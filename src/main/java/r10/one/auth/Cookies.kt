package r10.one.auth

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.jsonArray
import r10.one.auth.internal.JsonKeys

internal const val RZ_COOKIE_KEY = "cookies::rz"
internal const val RA_COOKIE_KEY = "cookies::ra"

/** Asks for the Ra cookie of [service]. */
@Serializable
data class RaCookieConfiguration(val service: String)

class RaCookieConfigurationBuilder {
    private var service: String? = null

    fun setService(service: String) {
        this.service = service
    }

    fun build() = RaCookieConfiguration(requireNotNull(service) { "An Ra cookie needs a service" })
}

fun rzCookie() = ArtifactSpecification(RZ_COOKIE_KEY, true)

fun raCookie(block: RaCookieConfigurationBuilder.() -> Unit) =
    ArtifactSpecification(RA_COOKIE_KEY, RaCookieConfigurationBuilder().apply(block).build(), RaCookieConfiguration.serializer())

/** A cookie as the token authority returns it. */
@Serializable
data class CookieModel(
    val name: String,
    val value: String,
    val domain: String? = null,
)

private fun ArtifactResponse.cookieModel(key: String): CookieModel? =
    artifacts[key]?.jsonArray?.firstOrNull()
        ?.let { JsonKeys.ignoreUnknownKeys.decodeFromJsonElement(CookieModel.serializer(), it) }

fun ArtifactResponse.getRzCookieModel(): CookieModel? = cookieModel(RZ_COOKIE_KEY)

fun ArtifactResponse.getRaCookieModel(): CookieModel? = cookieModel(RA_COOKIE_KEY)

/**
 * The server gives cookies no expiry of their own: the caller's [ttlSeconds] counts from now.
 */
fun CookieModel.toCookieWithTtl(ttlSeconds: Long): Cookie {
    val now = System.currentTimeMillis()
    return Cookie(name, value, domain, expiresAt = now + ttlSeconds * 1000, issuedAt = now)
}
