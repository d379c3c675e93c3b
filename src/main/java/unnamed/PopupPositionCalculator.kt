package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Places a message bubble beside an anchor area inside the display frame. All values are pixels.
 */
object PopupPositionCalculator {

    /**
     * The bubble takes its measured width, but is never narrower than its arrow nor wider than
     * the display. The target's width and the arrow ratio only place the arrow
     * (calculateArrowOffset), so they do not change the width.
     */
    @Suppress("UNUSED_PARAMETER")
    fun calculateWidth(anchorWidth: Int, displayWidth: Int, rootWidth: Int, targetWidth: Int, anchorRatio: Float): Int =
            min(displayWidth, max(rootWidth, anchorWidth))

    /**
     * x centres the bubble on the anchor, kept displayPadding inside the display edges. y puts it
     * below the anchor when showBelowAnchor and it fits there, else above when it fits there, else
     * on the preferred side. Width and height are the bubble's.
     */
    fun calculatePopupPosition(
            anchor: TooltipPopup.Bounds<Int>,
            popupFrameWidthWithOffset: Int,
            popupViewHeight: Int,
            displayFrameWidth: Int,
            displayFrameHeight: Int,
            displayPadding: Int,
            showBelowAnchor: Boolean
    ): TooltipPopup.Bounds<Int> {
        val centeredX = anchor.x + (anchor.width - popupFrameWidthWithOffset) / 2
        val maxX = max(displayPadding, displayFrameWidth - displayPadding - popupFrameWidthWithOffset)
        val x = centeredX.coerceIn(displayPadding, maxX)

        val below = anchor.y + anchor.height
        val above = anchor.y - popupViewHeight
        val fitsBelow = below + popupViewHeight <= displayFrameHeight
        val fitsAbove = above >= 0
        val y = when {
            showBelowAnchor && fitsBelow -> below
            !showBelowAnchor && fitsAbove -> above
            fitsBelow -> below
            fitsAbove -> above
            showBelowAnchor -> below
            else -> above
        }
        return TooltipPopup.Bounds(x, y, popupFrameWidthWithOffset, popupViewHeight)
    }

    /**
     * Left margin of the arrow inside the bubble, so that its middle sits at anchorRatio of the
     * target width; bounded by minOffset and maxOffset (maxOffset below minOffset gives minOffset).
     */
    fun calculateArrowOffset(
            anchorRatio: Float,
            targetWidth: Int,
            arrowWidth: Int,
            targetX: Int,
            popupX: Int,
            minOffset: Int,
            maxOffset: Int
    ): Int {
        val pointX = targetX + (targetWidth * anchorRatio).toInt()
        return (pointX - arrowWidth / 2 - popupX).coerceIn(minOffset, max(minOffset, maxOffset))
    }
}
