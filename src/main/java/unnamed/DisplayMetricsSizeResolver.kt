/*
 * Sizes Coil requests as a square whose side is the display's longer pixel dimension, reading the
 * metrics again on each call.
 */
package unnamed

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

/** Resolves to a square size using the larger side of the display. */
class DisplayMetricsSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // For a 1080 x 2400 display both sides become 2400.
        val maxSide = Dimension(max(metrics.widthPixels, metrics.heightPixels))
        return Size(maxSide, maxSide)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hash depend on the context alone.
        return other is DisplayMetricsSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
