/*
 * Composable entry point that obtains an image loader for the default configuration and hands
 * every other argument unchanged to CoilImageWithLoader, with that loader inserted as the third
 * argument. The three composable slot lambdas draw per-state content, and the three Async2
 * callbacks are plain functions passed alongside them. By default all six are null, the transform
 * is RemoteImagePainter.DefaultTransform, alignment is centered, scaling is Fit and clipping is
 * on.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale

/**
 * Displays [model] using the default image loader and forwards all other
 * arguments to [CoilImageWithLoader].
 */
@Composable
fun CoilImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,

    transform: (RemoteImagePainter.State) -> RemoteImagePainter.State = RemoteImagePainter.DefaultTransform,

    onLoading: @Composable (ImageScope.(RemoteImagePainter.State.Loading) -> Unit)? = null,

    onSuccess: @Composable (ImageScope.(RemoteImagePainter.State.Success) -> Unit)? = null,

    onError: @Composable (ImageScope.(RemoteImagePainter.State.Error) -> Unit)? = null,

    onLoadingAsync2: ((RemoteImagePainter.State.Loading) -> Unit)? = null,

    onSuccessAsync2: ((RemoteImagePainter.State.Success) -> Unit)? = null,

    onErrorAsync2: ((RemoteImagePainter.State.Error) -> Unit)? = null,

    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
    clipToBounds: Boolean = true,

    onImageState: InlineEquality = ImageTransforms.defaultEquality(),
) {
    // ImageLoaderProvider.provide runs with ImageConfig.getDefault() each time this body executes,
    // and the loader it returns is the one used to load the image.
    val imageLoader = ImageLoaderProvider.provide(ImageConfig.getDefault())
    // Arguments are positional, so their order here must follow CoilImageWithLoader's parameter
    // order, with imageLoader third.
    CoilImageWithLoader(
        model, contentDescription, imageLoader, modifier,
        transform,
        onLoading,
        onSuccess,
        onError,
        onLoadingAsync2,
        onSuccessAsync2,
        onErrorAsync2,
        alignment, contentScale, alpha, colorFilter, filterQuality, clipToBounds, onImageState,
    )
}
