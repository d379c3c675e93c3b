/*
 * A flip flag and a rotation in degrees, with an unflipped, unrotated shared default.
 */
package unnamed

class Orientation2(
  val isFlipped: Boolean,
  val rotationDegrees: Int
) {
  companion object {
    /**
     * Exposed to Java as a static field rather than through a getter.
     */
    @JvmField
    val DEFAULT = Orientation2(isFlipped = false, rotationDegrees = 0)
  }
}
