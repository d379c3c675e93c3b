package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The date beside a notification row: the scale's smallest label, so it stays below the row's
 * content text; the caller gives the colour.
 */
fun prettyDateStyle(typography: Typography): TextStyle = typography.labelSmall
