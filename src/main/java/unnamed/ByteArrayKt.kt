package unnamed

// Reads all remaining content into a byte array.
suspend fun ContentBody.readAllBytes(): ByteArray {
    // The whole remainder is collected into one packet before it is copied out.
    val packet = readRemaining()
    return packet.readBytes()
}
