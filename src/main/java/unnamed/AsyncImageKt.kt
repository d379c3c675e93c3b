/*
 * Composable entry point that reads the image loader from the composition and passes it, with
 * every other argument unchanged, to the AsyncImage overload that takes an explicit loader.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

// Loads the image with the image loader provided by the current composition.
@Composable
@NonRestartableComposable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((ImagePainter.State2.Loading) -> Unit)? = null,
    onSuccess: ((ImagePainter.State2.Success2) -> Unit)? = null,
    onError: ((ImagePainter.State2.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,
    modelEquality: InlineEquality = DefaultInlineEquality
) {
    // LocalImageLoader.current is read at call time, so the nearest enclosing provider decides
    // which loader runs. Being non-restartable, this function has no restart scope of its own and
    // recomposes only with its caller. When no fallback is given it takes the error painter.
    AsyncImage(
        model, contentDescription, LocalImageLoader.current, modifier,
        placeholder, error, fallback,
        onLoading, onSuccess, onError, alignment, scale, alpha,
        colorFilter, filterQuality, clipToBounds, modelEquality
    )
}
