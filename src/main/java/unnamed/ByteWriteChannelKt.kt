package unnamed

/**
 * Finishes writing and marks this channel as normally closed.
 */
fun ByteWriteChannel.closeChannel(): Boolean = close(null)

/**
 * Writes the whole byte array to the channel.
 */
suspend fun ByteWriteChannel.writeAllBytes(src: ByteArray) = writeBytes(src, 0, src.size)
