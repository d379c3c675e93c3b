package unnamed

import java.nio.charset.Charset

/**
 * Parse the charset parameter of this [ParameterizedHeaderValue] as a [Charset] or return `null`.
 */
val ParameterizedHeaderValue.charset: Charset?
    get() = parameter("charset")?.let { charset ->
        try {
            Charset.forName(charset)
        } catch (e: IllegalArgumentException) {
            // An unknown or illegal charset name gives null instead of throwing.
            null
        }
    }

/**
 * Set charset value of this [ContentType].
 */
fun ContentType.withCharset(charset: Charset): ContentType {
    return withParameter("charset", charset.name)
}

/**
 * Set charset to [charset] if this [ContentType] has a text content type (e.g. `text/html`)
 */
fun ContentType.withCharsetIfNeeded(charset: Charset): ContentType {
    // Only the top-level type is compared, ignoring case: "TEXT/plain" gets the charset, while
    // "application/json" comes back unchanged.
    return when (contentType.lowercase()) {
        "text" -> withCharset(charset)
        else -> this
    }
}
