/*
 * Builds one cookie provider per service id from the session provider's artifacts, plus one rz
 * provider. allRa fetches every ra cookie at once and keys each result by service id. The property
 * getters only read cookies the providers already hold and never fetch.
 */
package r10.one.auth.providers

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import r10.one.auth.Cookie
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.session.SessionProvider

public class LegacyCookieProviderImpl internal constructor(
  sessionProvider: SessionProvider,
  override val serviceIds: Set<String> = setOf()
) : LegacyCookieProvider {
  /**
   * Built once at construction, one entry per id in the set.
   */
  private val raProviders: Map<String, CookieProvider> = serviceIds.associateWith { sessionProvider.artifacts.raCookie(it).provider() }
  private val rzProvider = sessionProvider.artifacts.rzCookie.provider()

  /**
   * Each entry keeps its own service's Result, and with no service ids the map is empty.
   */
  override suspend fun allRa(mediation: SessionMediationOptions): Map<String, Result<Cookie>> = coroutineScope {
    raProviders.map {
      async {
        it.key to it.value.artifact(mediation)
      }
    }.awaitAll().toMap()
  }

  override val rz: Cookie?
    get() = rzProvider.cookie

  override val validRa: Map<String, Cookie>
    get() = raProviders.mapNotNull {
      it.value.cookie?.let { cookie ->
        it.key to cookie
      }
    }.toMap()

  /**
   * Gives null rather than a failed Result for an unknown service id.
   */
  override suspend fun ra(serviceId: String, mediation: SessionMediationOptions): Result<Cookie>? =
    raProviders[serviceId]?.artifact(mediation)

  override suspend fun rz(mediation: SessionMediationOptions): Result<Cookie> = rzProvider.artifact(mediation)
}
