package unnamed

import java.nio.charset.Charset

/**
 * Generic body converter.
 */
public interface BodyConverter {
    /**
     * Converts a received body.
     * @param charset character set of the body.
     * @param typeInfo information about the expected type.
     * @param content body content to read.
     * @return converted body.
     */
    public suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ContentSource,
    ): Any?

    /**
     * Serialize body object before sending request or response.
     * @param contentType type of the content. Example: text/plain.
     * @param charset character set for the body
     * @param typeInfo runtime type information
     * @param value object to serialize
     * @return serialized body.
     */
    public suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?,
    ): SerializedBody?
}
