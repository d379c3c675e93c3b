package unnamed

/**
 * Request body, one of [ByteArrayBody], [EmptyBody], [SourceBody] or [ChannelBody].
 */
sealed class RequestBody {

    /**
     * The content type, if set.
     */
    open val contentType: ContentType? get() = null

    /**
     * The content length, if set.
     */
    open val contentLength: Long? get() = null

    /**
     * Additional values for this content; empty by default.
     */
    open val options: StringValues get() = StringValues.Empty

    /**
     * [RequestBody] with body represented by byte array.
     */
    abstract class ByteArrayBody : RequestBody() {
        /**
         * Returns the entire body at once, unlike the source and channel variants.
         */
        abstract fun toBytes(): ByteArray
    }

    /**
     * [RequestBody] that declares no way of providing body data.
     */
    abstract class EmptyBody : RequestBody()

    /**
     * [RequestBody] with body represented by source.
     */
    abstract class SourceBody : RequestBody() {
        abstract fun getSource(): ContentBody
    }

    /**
     * [RequestBody] that writes its body to a channel in a suspend method.
     */
    abstract class ChannelBody : RequestBody() {
        /**
         * Suspends while writing, so the body can be produced as the channel accepts it instead of
         * all up front.
         */
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }
}
