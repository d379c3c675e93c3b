package unnamed

import java.nio.charset.Charset

/**
 * b may return null rather than content, and the result of a may also be null.
 */
public interface hL0 {
    /**
     * Serializes [value] of [typeInfo] using [contentType] and [charset].
     */
    public suspend fun b(
        contentType: AR,
        charset: Charset,
        typeInfo: cT1,
        value: Any?
    ): ha1?

    /**
     * Deserializes [content] of provided [typeInfo] with specified [charset] into a value.
     */
    public suspend fun a(
        charset: Charset,
        typeInfo: cT1,
        content: ContentBody
    ): Any?
}
