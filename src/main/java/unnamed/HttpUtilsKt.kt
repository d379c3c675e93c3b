/*
 * Holds HTTP helpers for charset lookup with a UTF-8 fallback, cookie formatting and trimming a
 * socket's cipher suites to those a spec names.
 */
package unnamed

import java.nio.charset.Charset

internal fun ContentType?.getCharsetOrUtf8(): Charset = this?.charset() ?: Charsets.UTF_8

internal fun ContentType?.getCharsetAndMediaType(): Pair<Charset, ContentType?> =
    when (val charset = this?.charset()) {
        // With no charset, UTF-8 is returned alongside the type re-parsed with charset=utf-8
        // appended; a null type stays null.
        null -> Charsets.UTF_8 to this?.let { ContentType.parse("$it; charset=utf-8") }
        else -> charset to this
    }

internal fun cookieToString(cookie: Cookie, forObsoleteRfc2965: Boolean): String = cookie.toString(forObsoleteRfc2965)

internal fun CipherSuiteSpec.intersectCipherSuites(socketEnabledCipherSuites: Array<String>): Array<String> =
    when (val suites = cipherSuiteNames) {
        // A spec naming no suites keeps every suite the socket enables.
        null -> socketEnabledCipherSuites
        else -> keys(suites, socketEnabledCipherSuites, CipherSuite.ORDER_BY_NAME)
    }
