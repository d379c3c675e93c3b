package unnamed

/**
 * Whether the status code equals 1.
 */
fun BufferChunk.isSuccess(): Boolean {
    // Only the value 1 counts; 0 and every other code are not success.
    return statusCode() == 1
}
