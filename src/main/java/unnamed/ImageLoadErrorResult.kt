/*
 * Holds the error drawable, request and throwable of a failed image load, and returns the stored
 * request as its image request. Equality and hashing are value-based over all three fields, with a
 * null drawable hashing as 0, so two results built from the same values compare equal.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

internal class ImageLoadErrorResult(
    val errorDrawable: Drawable?,
    private val request: ImageRequest,
    val throwable: Throwable,
) : ImageRequestProvider() {
    override fun createImageRequest(): ImageRequest = request

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is ImageLoadErrorResult -> errorDrawable == other.errorDrawable &&
                createImageRequest() == other.createImageRequest() &&
                throwable == other.throwable

            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = errorDrawable?.hashCode() ?: 0
        result = 31 * result + createImageRequest().hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
