package r10.one.auth.internal.base64

import android.util.Base64

private const val URL_SAFE_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

/** Base64url without padding, as JOSE (JWK, JWS) writes binary values. */
fun ByteArray.encodeBase64UrlSafe(): String = Base64.encodeToString(this, URL_SAFE_FLAGS)

fun String.decodeBase64UrlSafe(): ByteArray = Base64.decode(this, URL_SAFE_FLAGS)
