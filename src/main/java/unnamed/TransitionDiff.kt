/*
 * Interpolates between two TransitionValues snapshots and writes the result onto a view.
 * interpolate maps progress into the window set by setStartFraction and setEndFraction. It then
 * lerps each field whose destination differs from -0x40000000 for ints or -1073741824f for floats,
 * and returns a new TransitionValues. applyTransition copies alpha and scale to the view, and
 * margins and size into ConstraintLayout or LinearLayout params.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A class used for interpolating between the start and end [TransitionValues]
 * and manually applying transitions to views.
 */
data class TransitionDiff(
  private var originalValue: TransitionValues,
  private var destinationValue: TransitionValues
) {
  companion object {
    /**
     * Writes each margin, the width and the height only when that field differs from -0x40000000;
     * any other field leaves the existing param unchanged.
     */
    private fun applyLayoutParams(
      lp: ViewGroup.MarginLayoutParams,
      newTransition: TransitionValues
    ) {
      if (newTransition.top != -0x40000000) {
        lp.topMargin = newTransition.top
      }

      if (newTransition.bottom != -0x40000000) {
        lp.bottomMargin = newTransition.bottom
      }

      if (newTransition.left != -0x40000000) {
        lp.leftMargin = newTransition.left
      }

      if (newTransition.right != -0x40000000) {
        lp.rightMargin = newTransition.right
      }

      if (newTransition.width != -0x40000000) {
        lp.width = newTransition.width
      }

      if (newTransition.height != -0x40000000) {
        lp.height = newTransition.height
      }
    }

    private fun lerp(start: Float, end: Float, t: Float): Float {
      // Linear blend where t = 0 gives start and t = 1 gives end. For example, start 10, end 30
      // and t 0.25 give 15.
      return start * (1 - t) + end * t
    }

    fun applyTransition(view: View, value: TransitionValues, requestLayout: Boolean) {
      if (value.alpha != -1073741824f) {
        view.alpha = value.alpha
      }
      if (value.scaleX != -1073741824f) {
        view.scaleX = value.scaleX
      }
      if (value.scaleY != -1073741824f) {
        view.scaleY = value.scaleY
      }

      val layoutParams = view.layoutParams
      // Only ConstraintLayout and LinearLayout params are changed in place. A view with any other
      // param type receives just the alpha and scale updates.
      when (layoutParams) {
        is ConstraintLayout.LayoutParams, is LinearLayout.LayoutParams -> {
          applyLayoutParams(layoutParams as ViewGroup.MarginLayoutParams, value)
        }
      }

      // Reassigning the same params object through the View setter makes the view request a new
      // layout. When requestLayout is false, the changes are stored in the params but no layout is
      // requested here.
      if (requestLayout) {
        view.layoutParams = layoutParams
      }
    }
  }

  /**
   * The default window of 0 to 1 makes the raw percentage the lerp fraction after clamping.
   */
  private var startFraction = 0F
  private var endFraction = 1F

  fun interpolate(percentage: Float): TransitionValues {
    // Clamping first keeps the fraction within 0 to 1. For example, start 0.2, end 0.6 and
    // percentage 0.5 give (0.5 − 0.2) / 0.4 = 0.75, and a percentage of 0.9 clamps to 0.6 and
    // gives 1.
    val clampedPercentage = percentage.coerceIn(startFraction, endFraction)
    val fraction = (clampedPercentage - startFraction) / (endFraction - startFraction)
    val transitionValue = TransitionValues()
    if (destinationValue.top != -0x40000000) {
      // toInt() truncates toward zero, so a blended 12.9 becomes 12 and −3.7 becomes −3.
      val top = lerp(originalValue.top.toFloat(), destinationValue.top.toFloat(), fraction).toInt()
      transitionValue.top = top
    }
    if (destinationValue.bottom != -0x40000000) {
      val bottom = lerp(originalValue.bottom.toFloat(), destinationValue.bottom.toFloat(), fraction).toInt()
      transitionValue.bottom = bottom
    }
    if (destinationValue.left != -0x40000000) {
      val left = lerp(originalValue.left.toFloat(), destinationValue.left.toFloat(), fraction).toInt()
      transitionValue.left = left
    }
    if (destinationValue.right != -0x40000000) {
      val right = lerp(originalValue.right.toFloat(), destinationValue.right.toFloat(), fraction).toInt()
      transitionValue.right = right
    }
    if (destinationValue.height != -0x40000000) {
      val height = lerp(originalValue.height.toFloat(), destinationValue.height.toFloat(), fraction).toInt()
      transitionValue.height = height
    }
    if (destinationValue.width != -0x40000000) {
      val width = lerp(originalValue.width.toFloat(), destinationValue.width.toFloat(), fraction).toInt()
      transitionValue.width = width
    }
    if (destinationValue.alpha != -1073741824f) {
      // Alpha is clamped to 0..1 and both scales to at least 0, so a scale above 1 is kept.
      val alpha = lerp(originalValue.alpha, destinationValue.alpha, fraction).coerceIn(0F, 1F)
      transitionValue.alpha = alpha
    }
    if (destinationValue.scaleX != -1073741824f) {
      val scaleX = lerp(originalValue.scaleX, destinationValue.scaleX, fraction).coerceAtLeast(0F)
      transitionValue.scaleX = scaleX
    }
    if (destinationValue.scaleY != -1073741824f) {
      val scaleY = lerp(originalValue.scaleY, destinationValue.scaleY, fraction).coerceAtLeast(0F)
      transitionValue.scaleY = scaleY
    }
    return transitionValue
  }

  /**
   * Narrowing the window makes this transition run over only part of the overall progress; before
   * startFraction it stays at the original values, and after endFraction it stays at the
   * destination.
   */
  fun setStartFraction(fraction: Float) {
    startFraction = fraction
  }

  fun setEndFraction(fraction: Float) {
    endFraction = fraction
  }
}
