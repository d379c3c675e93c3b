package unnamed

/**
 * An empty body
 */
internal object EmptyContent : OutgoingBody.EmptyBody() {
  /**
   * Empty body size
   */
  override val contentLength: Long = 0L

  /**
   * Fixed text, so logs name this object instead of using a hash-based default.
   */
  override fun toString(): String {
    return "EmptyContent"
  }
}
