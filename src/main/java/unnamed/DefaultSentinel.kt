package unnamed

import kotlin.jvm.JvmField

public interface DefaultSentinel {
  public companion object {
    /** A [DefaultSentinel] instance with no behaviour of its own. */
    @JvmField public val EMPTY: DefaultSentinel = object : DefaultSentinel {}
  }
}
