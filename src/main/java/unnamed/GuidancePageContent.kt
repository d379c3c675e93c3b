/*
 * Shows one of three guidance drawables full size, scaled to fit and anchored bottom centre, with
 * test tag Guidance-Page-<index>. The index picks from the list directly, so only 0 to 2 are
 * accepted; any other value throws from the list lookup.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.testTag
import com.valvilio.room.R

@Composable
fun GuidancePage(index: Int) {
    val modifier = Modifier
        .testTag("Guidance-Page-$index")
        .fillMaxSize()
    Image(
        painter = painterResource(id = listOf(
            R.drawable.guidance_page_1,
            R.drawable.guidance_page_2,
            R.drawable.guidance_page_3
        )[index]),
        contentDescription = null,
        contentScale = ContentScale.Fit,
        alignment = Alignment.BottomCenter,
        modifier = modifier
    )
}
