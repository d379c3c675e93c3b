package unnamed

import androidx.annotation.Px

object SizeSpecFactory {
    /**
     * Lets Java callers write SizeSpecFactory.pixelSize without going through INSTANCE.
     */
    @JvmStatic
    fun pixelSize(@Px px: Int) = Dimension.Pixels(px)
}
