package unnamed

import androidx.compose.runtime.Composable

/**
 * Both lambdas ignore their scope and state parameters and draw fixed content.
 */
object ZoomComposables {
    val zoomContentComposable = @Composable { imageScope: gK1, imageState: lb.b.c ->
        LoadingSpinner()
    }


    val zoomPlaceholderComposable = @Composable { imageScope: gK1, imageState: lb.b.b_2 ->
        PlaceholderContent()
    }
}
