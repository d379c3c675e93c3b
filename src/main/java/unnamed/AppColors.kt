package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app's palette for Compose screens, numbered as the screens use it; each is the res color of
 * the same value.
 */
object AppColors {
    /** white */
    val color1 = Color(0xFFFFFFFF)

    /** room_pink, the selection accent */
    val color6 = Color(0xFFEB4D7B)

    /** gray_9c, dividers */
    val color13 = Color(0xFF9C9C9C)
}
