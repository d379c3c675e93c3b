/*
 * Converts dp to pixels using the display metrics, and reads the platform navigation bar height.
 */
package unnamed

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Int): Int {
  // toInt truncates, so 3 dp at density 1.5 gives 4.5 and then 4.
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      dp.toFloat(), resources.displayMetrics).toInt()
}

fun Context.getNavigationBarHeight(): Int {
  val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
  // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
  return if (resourceId > 0) {
    resources.getDimensionPixelSize(resourceId)
  } else 0
}
