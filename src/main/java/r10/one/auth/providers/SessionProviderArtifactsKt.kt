package r10.one.auth.providers

import r10.one.auth.Cookie
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.session.SessionProvider

/** The token and cookie artifacts of this provider's sessions. */
val SessionProvider.artifacts: SessionProviderArtifacts
    get() = SessionProviderArtifacts(this)

/** Same as [artifacts], for callers written against the getter form. */
@JvmName("artifactsOf")
fun SessionProvider.getArtifacts(): SessionProviderArtifacts = artifacts

/**
 * The legacy cookies of a session: the Rz cookie and the Ra cookie of each of [serviceIds].
 */
interface LegacyCookieProvider {
    val serviceIds: Set<String>

    /** The Rz cookie if one is held and still valid, without fetching. */
    val rz: Cookie?

    /** The Ra cookies held and still valid, by service id, without fetching. */
    val validRa: Map<String, Cookie>

    /** The Ra cookies of all [serviceIds], fetched where needed. */
    suspend fun allRa(mediation: SessionMediationOptions): Map<String, Result<Cookie>>

    /** The Ra cookie of [serviceId], or null when it is not one of [serviceIds]. */
    suspend fun ra(serviceId: String, mediation: SessionMediationOptions): Result<Cookie>?

    suspend fun rz(mediation: SessionMediationOptions): Result<Cookie>
}
