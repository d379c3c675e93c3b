/*
 * Holds two shared composable lambdas, one taking a success image state and one an error state,
 * each rendering fixed content and ignoring its argument.
 */
package unnamed

import androidx.compose.runtime.Composable
import image.ImageState.ErrorState
import image.ImageState.SuccessState

internal object ZoomableImageSingletons {
    val lambda1: @Composable ImageScope.(SuccessState) -> Unit = {
        LoadingSpinner()
    }

    val lambda2: @Composable ImageScope.(ErrorState) -> Unit = {
        PlaceholderContent()
    }
}
