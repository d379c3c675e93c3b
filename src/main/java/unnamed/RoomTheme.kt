/*
 * Wraps Compose content in a Material 3 theme with a fixed light colour scheme built from
 * ColorPalette, plus the app's typography and shapes.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * secondary is reused as primaryContainer; any colour role not given here keeps lightColorScheme's
 * default.
 */
internal val lightColorScheme: ColorScheme = lightColorScheme(
  primary = ColorPalette.primary,
  onPrimary = Color.White,
  primaryContainer = ColorPalette.secondary,
  onPrimaryContainer = ColorPalette.onPrimaryContainer,
  secondary = ColorPalette.secondary,
  onSecondary = Color.Black,
  background = Color.White,
  onBackground = Color.Black,
  surface = Color.White,
  onSurface = Color.Black
)

@Composable
internal fun RoomTheme(content: @Composable () -> Unit) {
  // There is no dark variant: the light scheme applies whatever the system theme is.
  MaterialTheme(
    colorScheme = lightColorScheme,
    typography = NotificationTextStyles.typography(),
    shapes = RoomShapes.shapes(),
    content = content
  )
}
