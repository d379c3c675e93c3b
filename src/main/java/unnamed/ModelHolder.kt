package unnamed

import androidx.compose.runtime.Stable
import coil.ImageLoader

/**
 * A holder for the model and image loader. Two holders are equal when the equality delegate
 * considers their models equal and their image loaders are equal.
 */
@Stable
class ModelHolder(
    val model: Any?,
    val modelEqualityDelegate: InlineEquality,
    val imageLoader: ImageLoader,
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ModelHolder -> false
        !modelEqualityDelegate.equals(model, other.model) -> false
        imageLoader != other.imageLoader -> false
        else -> true
    }

    override fun hashCode(): Int {
        // Hashes through the same delegate as equals, so equal holders always get equal hash
        // codes.
        var result = modelEqualityDelegate.hashCode(model)
        result = 31 * result + imageLoader.hashCode()
        return result
    }
}
