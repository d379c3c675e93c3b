package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The text styles of the app's compose screens, each taken from the theme's type scale so a
 * change of the scale reaches every screen.
 */
object NotificationTextStyles {

    // The app keeps the Material 3 baseline type scale.
    fun typography(): Typography = Typography()

    /** The text of a notification or feed row, cut at a few lines by the caller. */
    fun contentText(typography: Typography): TextStyle = typography.bodyMedium

    /** Text on a filled button. */
    fun buttonText(typography: Typography): TextStyle =
        typography.labelLarge.copy(fontWeight = FontWeight.Bold)

    /** The quiet "skip" link under a page of the guidance. */
    fun skipText(typography: Typography): TextStyle = typography.bodySmall

    /** Text on an outlined button. */
    fun toTextStyle(typography: Typography): TextStyle = typography.labelLarge
}
