/*
 * Wraps a pixel count as a Coil Dimension.Pixels; @JvmStatic lets Java call it statically.
 */
package unnamed

import androidx.annotation.Px
import coil.size.Dimension

object SizeSpecFactory {
    @JvmStatic
    fun pixelSize(@Px px: Int) = Dimension.Pixels(px)
}
