package unnamed

internal fun OG0.readShort(): Short {
    // Fast path: read the value straight from the current buffer
    return if (n0() - r0() > 2) {
        // The index is saved before T0 moves it on by 2, so getShort reads at the old position.
        val index = r0()
        T0(index + 2)
        p0().getShort(index)
    } else readShortFromBuffer()
}

private fun OG0.readShortFromBuffer(): Short {
    // If no chunk is returned, prematureEnd is called instead of returning a value.
    val current = requestChunk(2) ?: BodyReader.prematureEnd(2)

    val result = current.readShortFromChunk()
    recycleChunk(current)

    return result
}
