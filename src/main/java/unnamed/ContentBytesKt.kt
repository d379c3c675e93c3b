package unnamed

/**
 * Converts byte array to [ByteContent]
 */
internal fun toContentBody(content: ByteArray): ByteContent {
    // Wraps the whole array from offset 0; an empty array gives empty content.
    return byteContentOf(content, 0, content.size)
}
