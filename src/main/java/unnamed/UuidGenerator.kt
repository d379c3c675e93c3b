package unnamed

import java.util.UUID

/**
 * Source of unique IDs.
 */
internal interface UuidGenerator {
  /**
   * Each call returns a new ID, per this interface's uniqueness contract.
   */
  fun next(): UUID
}
