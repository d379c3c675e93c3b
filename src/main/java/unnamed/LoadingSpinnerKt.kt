/*
 * Compose loading indicator: a full-width box with 16dp padding centers a 40dp circular spinner
 * drawn in the theme's primary color.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag

/**
 * The function takes no parameters, so the preview can render it as it is, on a background.
 */
@Preview(showBackground = true)
@Composable
fun LoadingSpinner() {
    // UI tests can find the box by its testTag. wrapContentHeight limits the height to the spinner
    // plus padding, 40 + 16 + 16 = 72dp.
    Box(
        modifier = Modifier
            .testTag("LoadingSpinner")
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(40.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 4.dp
        )
    }
}
