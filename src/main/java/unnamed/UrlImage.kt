package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageScope

/**
 * The picture at [url], cropped to its slot. [loading] is drawn while it loads and [error] when it
 * fails; a loaded picture is drawn itself.
 */
@Composable
fun UrlImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    loading: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit,
    error: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit
) {
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        loading = { loading(this, it) },
        error = { error(this, it) }
    )
}
