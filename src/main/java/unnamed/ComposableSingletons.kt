/*
 * Holds one gray back-arrow icon and a stored lambda that draws it, so any composable slot can
 * take the same icon with its "Back" description and ColorPalette.color16 tint.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.valvilio.room.R

object ComposableSingletons {
    val backIconLambda: @Composable () -> Unit = { BackIconComposable.drawBackIcon() }
    object BackIconComposable {
        @Composable
        fun drawBackIcon() {
            Icon(imageVector = ImageVector.vectorResource(id = R.drawable.ic_left_arrow_gray_18),
                    contentDescription = "Back",
                    tint = ColorPalette.color16)
        }
    }
}
