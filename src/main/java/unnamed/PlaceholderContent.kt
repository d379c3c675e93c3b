package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Stands in for a picture that could not be shown: a plain gray box filling its slot.
 */
@Composable
fun PlaceholderContent() {
    Box(
        modifier = Modifier
            .testTag("PlaceholderContent")
            .fillMaxSize()
            .background(AppColors.color13)
    )
}
