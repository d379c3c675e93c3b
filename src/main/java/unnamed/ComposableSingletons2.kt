/*
 * Keeps one shared composable lambda that passes its ImageScope argument straight to
 * NotificationItem.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ComposableSingletons2 {
  val `lambda-1`: (@Composable (ImageScope) -> Unit) = { dp -> NotificationItem(dp) }

}
