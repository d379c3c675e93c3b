/*
 * Builds coach-mark tooltips over an activity's root view and computes tooltip geometry.
 * buildTooltip feeds the message, target view, fixed spacing and the caller's callbacks into a
 * PunchHoleCoachMark builder, and returns null if anything throws. calculatePopupPosition combines
 * calculateX, which centres and clamps horizontally, with calculateY, which switches sides when
 * space runs out. calculateWidth and calculateArrowOffset size the popup and place its arrow. The
 * object keeps no fields.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.abs

@StabilityInferred(parameters = 1)
object TooltipFactory {
    /**
     * The target and global click wrappers receive the clicked view but ignore it and only run the
     * callback.
     */
    private fun onTargetClicked(
        onTargetClickListener: () -> Unit,
        view: View?,
    ) {
        onTargetClickListener()
    }

    private fun onGlobalClicked(
        onGlobalClickListener: () -> Unit,
        view: View?,
    ) {
        onGlobalClickListener()
    }

    /**
     * Null listeners are skipped, so the show and dismiss callbacks are optional.
     */
    private fun notifyShow(onShowListener: (() -> Unit)?) {
        onShowListener?.invoke()
    }

    private fun notifyDismiss(onDismissListener: (() -> Unit)?) {
        onDismissListener?.invoke()
    }

    fun calculateX(
        anchorDimens: TooltipPopup.Bounds<Int>,
        popupWidth: Int,
        padding: Int,
        screenWidth: Int,
    ): Int {
        // The popup is centered on the anchor, then clamped to the padding. Example: x=100, width
        // 50, popup 200 gives 100 + (-150)/2 = 25. When the popup is wider than
        // screenWidth - 2 * padding, it is placed at the padding.
        val centerX = (anchorDimens.x + (anchorDimens.width - popupWidth) / 2)
        // maxOf keeps the upper bound at or above padding, because coerceIn would throw on an
        // empty range.
        return centerX.coerceIn(
            padding,
            maxOf(padding, screenWidth - popupWidth - padding)
        )
    }

    /**
     * Uses the preferred side unless it leaves the screen; the fallback side is not checked.
     * Example: anchor y=700, height 40, popup 100, screen 800, showBelow: 740+100=840 exceeds 800,
     * so the result is 700-100=600.
     */
    fun calculateY(
        anchorDimens: TooltipPopup.Bounds<Int>,
        popupHeight: Int,
        showBelow: Boolean,
        screenHeight: Int,
    ): Int {
        val topY = anchorDimens.y - popupHeight
        val bottomY = anchorDimens.y + anchorDimens.height
        return if (showBelow) {
            if (bottomY + popupHeight <= screenHeight) bottomY else topY
        } else {
            if (topY >= 0) topY else bottomY
        }
    }

    fun buildTooltip(
        activityContext: Context,
        targetView: View,
        guidanceMessageResId: Int,
        onTargetClickListener: () -> Unit,
        onGlobalClickListener: () -> Unit,
        onShowListener: (() -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
    ): TooltipPopup? {
        return try {
            // A non-Activity context makes this cast throw. The catch turns that, or a missing
            // string resource, into a null result.
            val rootView = (activityContext as Activity).window.decorView.rootView
            PunchHoleCoachMark
                .PunchHoleBuilder(
                    activityContext,
                    rootView,
                    (activityContext as Activity)
                        .resources
                        .getString(guidanceMessageResId)
                )
                .withTargetView(targetView)
                .withOnTargetClickListener { view ->
                    onTargetClicked(onTargetClickListener, view)
                }
                .withOnGlobalClickListener { view ->
                    onGlobalClicked(onGlobalClickListener, view)
                }
                .setPunchHolePadding(0)
                .withGap(8)
                .setPadding(16)
                .setShowListener {
                    notifyShow(onShowListener)
                }
                .setDismissListener {
                    notifyDismiss(onDismissListener)
                }
                .build()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Places the arrow centre at the target fraction of the anchor width, shifts it into popup
     * coordinates, then clamps it to the margins. Example: width 100, target 0.5, arrow 20,
     * anchorX 300, popupX 250 gives 50-10+300-250=90.
     */
    fun calculateArrowOffset(
        target: Float,
        anchorWidth: Int,
        arrowWidth: Int,
        anchorX: Int,
        popupX: Int,
        minMargin: Int,
        maxMargin: Int,
    ): Int {
        val rawOffset = (anchorWidth * target).toInt() - (arrowWidth / 2) + anchorX - popupX
        return when {
            rawOffset < minMargin -> minMargin
            rawOffset > maxMargin -> maxMargin
            else -> rawOffset
        }
    }

    fun calculateWidth(
        minWidth: Int,
        maxWidth: Int,
        desiredWidth: Int,
        anchorWidth: Int,
        target: Float
    ): Int {
        // Extra width grows with target's distance from 0.5. Example: min 100, anchor 80, target
        // 0.25 gives 100+80*0.5=140.
        var popupWidth = minWidth + (anchorWidth * (2 * abs(0.5 - target))).toInt()
        if (popupWidth < desiredWidth) {
            popupWidth = desiredWidth
        }
        // desiredWidth acts as a floor and maxWidth as a ceiling; when they conflict, the ceiling
        // wins.
        return minOf(popupWidth, maxWidth)
    }

    fun calculatePopupPosition(
        anchorDimens: TooltipPopup.Bounds<Int>,
        popupWidth: Int,
        popupHeight: Int,
        screenWidth: Int,
        screenHeight: Int,
        padding: Int,
        showBelow: Boolean
    ): Point {
        val x = calculateX(anchorDimens, popupWidth, padding, screenWidth)
        val y = calculateY(anchorDimens, popupHeight, showBelow, screenHeight)
        return Point(x, y)
    }
}
