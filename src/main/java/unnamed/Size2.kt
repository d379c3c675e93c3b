/*
 * Immutable width and height pair, with a shared default whose sides are both Undefined.
 */
package unnamed

import kotlin.jvm.JvmField

data class Size2(
    val width: Dimension2,
    val height: Dimension2
) {
    /**
     * Prints as Size(...), not Size2(...).
     */
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField val defaultSize = Size2(Dimension2.Undefined, Dimension2.Undefined)
    }
}
