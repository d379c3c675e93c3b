/*
 * Immutable value holder behind each descriptor returned by describeCookie.
 */
package r10.one.auth.fetchers

internal data class CookieDescriptorImpl(override val cookieName: String, override val uniqueName: String, override val humanizedName: String) : CookieDescriptor
