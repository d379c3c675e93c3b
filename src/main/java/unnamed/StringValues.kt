package unnamed

/**
 * Multimap of strings by name.
 */
interface StringValues : MultiValueMap {
  companion object {
    /**
     * An empty read-only value map.
     */
    val Empty: StringValues = EmptyHeaders

    /**
     * Builds a new read-only value map.
     */
    inline fun build(builder: TrackedTextBuffer.() -> Unit): StringValues {
      // Each call starts a new TrackedTextBuffer and runs builder on it before createWriter.
      return TrackedTextBuffer().apply(builder).createWriter()
    }
  }
}
