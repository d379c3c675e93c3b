package unnamed

import android.graphics.drawable.Drawable

/**
 * A [AbstractOptions] that contains the image, boolean flag indicating if the image was
 * subsampled, and the [CacheLevel] that provided the image.
 */
class DrawableResult2(
    /** The loaded image. */
    val drawable: Drawable,
    /** True if the image was subsampled. */
    val isSampled: Boolean,
    /** The [CacheLevel] that provided the image. */
    val dataSource: CacheLevel,
) : AbstractOptions() {
    /**
     * Two results are equal when all three fields are equal. The drawable is compared with its own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DrawableResult2 &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    /**
     * Combines the same three fields as equals, so equal results always produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
