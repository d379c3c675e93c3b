package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class PopupPositionCalculatorTest {

    private fun place(anchorY: Int, showBelowAnchor: Boolean) = PopupPositionCalculator.calculatePopupPosition(
            anchor = TooltipPopup.Bounds(900, anchorY, 100, 50),
            popupFrameWidthWithOffset = 300,
            popupViewHeight = 200,
            displayFrameWidth = 1000,
            displayFrameHeight = 1000,
            displayPadding = 16,
            showBelowAnchor = showBelowAnchor)

    @Test
    fun bubbleGoesToThePreferredSideOnlyWhenItFits() {
        // Below fits: y is the anchor's bottom; x is kept padding inside the right edge.
        val below = place(anchorY = 100, showBelowAnchor = true)
        assertEquals(150, below.y)
        assertEquals(1000 - 16 - 300, below.x)
        // No room below (800 + 50 + 200 > 1000): the bubble flips above the anchor.
        assertEquals(600, place(anchorY = 800, showBelowAnchor = true).y)
        // Preferring above but no room there: it goes below.
        assertEquals(150, place(anchorY = 100, showBelowAnchor = false).y)
    }

    @Test
    fun arrowPointsAtTheRatioOfTheTargetWithinTheCorners() {
        // Point 100 + 200 * 0.5 = 200, minus half the arrow (10) and the bubble's x (50).
        assertEquals(140, PopupPositionCalculator.calculateArrowOffset(0.5f, 200, 20, 100, 50, 18, 262))
        // A point left of the rounded corner is held at the minimum.
        assertEquals(18, PopupPositionCalculator.calculateArrowOffset(0f, 200, 20, 40, 50, 18, 262))
    }
}
