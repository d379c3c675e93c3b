package r10.one.auth.fetchers

/**
 * Describe a new [CookieDescriptor] for use within a [CookieFetcher].
 */
public fun describeCookie(
  cookieName: String,
  uniqueName: String = "cookies.${cookieName.lowercase()}",
  humanizedName: String = "$cookieName cookie",
): CookieDescriptor = CookieDescriptorImpl(
  cookieName = cookieName,
  uniqueName = uniqueName,
  humanizedName = humanizedName,
)
