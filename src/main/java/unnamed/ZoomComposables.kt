package unnamed

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Both lambdas ignore their scope and state parameters and draw fixed content: a spinner while a
 * picture loads, the placeholder when it fails.
 */
object ZoomComposables {
    val zoomContentComposable = @Composable { imageScope: SubcomposeAsyncImageScope, imageState: AsyncImagePainter.State.Loading ->
        LoadingSpinner()
    }


    val zoomPlaceholderComposable = @Composable { imageScope: SubcomposeAsyncImageScope, imageState: AsyncImagePainter.State.Error ->
        PlaceholderContent()
    }
}
