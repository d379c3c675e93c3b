package unnamed

import android.content.Context
import kotlin.math.max

/** Resolves to a square size using the larger side of the display. */
class DisplayMetricsSizeResolver(private val context: Context) : KG1 {

    override suspend fun a(): IG1 {
        val metrics = context.resources.displayMetrics
        // Uses the longer side for both dimensions, e.g. 1080 x 2400 gives 2400 x 2400, so
        // rotation does not change it.
        val maxSide = j.a(max(metrics.widthPixels, metrics.heightPixels))
        return IG1(maxSide, maxSide)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplayMetricsSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
