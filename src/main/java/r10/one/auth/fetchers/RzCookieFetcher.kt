/*
 * A singleton that fetches the Rz cookie through the session's artifact request and wraps it as a
 * Cookie that goes stale after one hour. Its descriptor uses the describeCookie defaults, which
 * give the unique name cookies.rz and the humanized name Rz cookie.
 */
package r10.one.auth.fetchers

import kotlinx.serialization.serializer
import r10.one.auth.Cookie
import r10.one.auth.ErrorCode
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.Session
import r10.one.auth.artifacts
import r10.one.auth.getRzCookieModel
import r10.one.auth.rzCookie
import r10.one.auth.toCookieWithTtl

public object RzCookieFetcher : CookieFetcher {

  override val descriptor: CookieDescriptor = describeCookie(
    cookieName = "Rz",
  )

  private val artifactRequest = artifacts {
    val rzCookieRequest = rzCookie()

    // Falls back to the Boolean serializer when the request supplies none.
    add(
      serializer = rzCookieRequest.serializer ?: serializer<Boolean>(),
      artifactConfiguration = rzCookieRequest,
    )
  }

  override suspend fun fetch(session: Session): Cookie {
    val artifactResponse = session.artifacts(artifactRequest)

    val cookie = artifactResponse.getRzCookieModel()?.toCookieWithTtl(
      RZ_COOKIE_STALE_AFTER_SECONDS,
    )

    // A missing Rz model surfaces as IDSR0012.
    return cookie ?: throw InvalidServerResponseError(
      code = ErrorCode.IDSR0012,
      message = "Expected an Rz cookie artifact but it was not returned",
    )
  }

  // One hour, in seconds.
  private val RZ_COOKIE_STALE_AFTER_SECONDS: Long
    get() = 3600L
}
