package unnamed

/**
 * Defines an anchor of insertion
 */
internal sealed class Anchor {

  /**
   * Represents an anchor relative to the specified phase
   */
  class RelativeTo(val relativeTo: Phase) : Anchor()

  /**
   * Represents an anchor before the specified phase
   */
  class Before(val relativeTo: Phase) : Anchor()

  /**
   * Represents the absence of an anchor
   */
  object Unspecified : Anchor()
}
