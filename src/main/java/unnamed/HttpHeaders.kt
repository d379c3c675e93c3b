/*
 * Reads the charset, length and content type from header maps, and reads or writes the content
 * type on a second header provider type.
 */
package unnamed

import java.nio.charset.Charset

public fun HeadersProvider.getCharset(): Charset? {
    return getContentType()?.let { getCharset(it) }
}

public fun HeadersProvider.getContentLength(): Long? {
    // A non-numeric length value makes toLong throw NumberFormatException, while a missing header
    // yields null.
    return getHeaders()[ClientConstants.contentLengthHeader]?.toLong()
}

public fun HeadersProvider.getContentType(): ContentType? {
    return getHeaders()[ClientConstants.contentTypeHeader]?.let (ContentType.Companion::parse)
}

public fun HeadersProvider2.getResponseContentType(): ContentType? {
    return getHeaders().getFirst(ClientConstants.contentTypeHeader)?.let(ContentType.Companion::parse)
}

public fun HeadersProvider2.setContentType(type: ContentType) {
    getHeaders()[ClientConstants.contentTypeHeader] = type.toString()
}
