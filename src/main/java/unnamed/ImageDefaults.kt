package unnamed

import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * What an image slot draws before its picture arrives and when it cannot be loaded: the plain
 * placeholder color.
 */
object ImageDefaults {
    val placeholder: Painter = ColorPainter(AppColors.color13)

    val error: Painter = ColorPainter(AppColors.color13)
}
