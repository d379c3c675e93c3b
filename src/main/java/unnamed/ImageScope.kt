package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/**
 * The scope used to describe the image that should be rendered.
 */
@Immutable
@LayoutScopeMarker
interface ImageScope : BoxScope {
    /**
     * A description of the image, which is read by services such as screen readers to
     * describe the semantics of the associated content.
     */
    val contentDescription: String?

    /**
     * Optionally specify how the image should be aligned withim the defined bounds.
     */
    val alignment: Alignment

    /**
     * Optionally specify how the image should be scaled within the defined bounds.
     */
    val contentScale: ContentScale

    /**
     * Optionally specify an opacity to be applied when drawing the image.
     */
    val alpha: Float

    /**
     * Optionally specify the [ColorFilter] to apply to this image.
     */
    val colorFilter: ColorFilter?

    /*
     * Optionally clip the rendering of this image to fit within it's defined bounds
     */
    val clipToBounds: Boolean

    /**
     * The image to render
     */
    val painter: ImageSource
}
