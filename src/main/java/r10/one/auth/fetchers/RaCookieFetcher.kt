/*
 * Fetches the Ra cookie for one service ID through the session's artifact request and wraps it as
 * a Cookie with a fixed lifetime. The request and the descriptor are built once per instance from
 * serviceId. Fetchers for different services therefore get distinct unique names, such as
 * cookies.ra[sid=abc].
 */
package r10.one.auth.fetchers

import r10.one.auth.Cookie
import r10.one.auth.ErrorCode
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.RaCookieConfiguration
import r10.one.auth.Session
import r10.one.auth.artifacts
import r10.one.auth.getRaCookieModel
import r10.one.auth.raCookie
import r10.one.auth.toCookieWithTtl

/**
 * Silences the warning raised by using the deprecated TTL constant in fetch.
 */
@Suppress("DEPRECATION")
public class RaCookieFetcher(private val serviceId: String) : CookieFetcher {

  override val descriptor: CookieDescriptor = describeCookie(
    cookieName = "Ra",
    uniqueName = "cookies.ra[sid=$serviceId]",
    humanizedName = "Ra cookie for $serviceId",
  )

  private val artifactRequest = artifacts {
    val raCookieRequest = raCookie {
      setService(serviceId)
    }

    add(
      serializer = raCookieRequest.serializer ?: RaCookieConfiguration.serializer(),
      artifactConfiguration = raCookieRequest,
    )
  }

  override suspend fun fetch(session: Session): Cookie {
    val artifactResponse = session.artifacts(artifactRequest)

    // A missing Ra model yields null and falls through to the IDSR0011 error below.
    val cookie = artifactResponse.getRaCookieModel()?.let {
      it.toCookieWithTtl(RA_COOKIE_TTL_SECONDS)
    }

    return cookie ?: throw InvalidServerResponseError(
      code = ErrorCode.IDSR0011,
      message = "Expected an Ra cookie artifact but it was not returned",
    )
  }

  private companion object {
    @Deprecated("With #error-instant-standardization, this may no longer be hardcoded to a constant value")
    private const val RA_COOKIE_TTL_SECONDS = 600L
  }
}
