package unnamed

import androidx.compose.runtime.Stable

/**
 * Interface for defining a custom strategy for equality checks.
 */
@Stable
interface InlineEquality {
  fun equals(self: Any?, other: Any?): Boolean

  /**
   * Must agree with equals above: values judged equal need equal hashes.
   */
  fun hashCode(self: Any?): Int
}
