/*
 * Shows a coach mark in which a hole view outlines a target view and holds a tooltip placed beside
 * that hole, with an arrow pointing toward it. The builder collects the settings, and the
 * constructor turns them into pixel values and applies them to the hole view. createContainer
 * inflates and measures the tooltip; only after that can updatePosition be called. Each
 * updatePosition call recomputes the hole from the screen locations of the target and the anchor,
 * then lays the tooltip and its arrow out inside the hole view.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.valvilio.room.R
import com.valvilio.room.common.coachmark.InformationHoleView
import kotlin.math.min

/**
 * The constructor is private, so instances come only from PunchHoleBuilder.build.
 */
class PunchHoleCoachMark private constructor(builder: PunchHoleCoachMark.PunchHoleBuilder) : CoachMark(builder) {
    /**
     * Arrow width in px, taken from arrowBelow's measured width in inflateContent; it is 0 until
     * then.
     */
    private var anchorWidth = 0
    private var anchorRatio = 0f
    /**
     * Vertical space in px added above and below the hole before the tooltip is positioned.
     */
    private var gapPx = 0
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    private var punchHolePadding: Int = 0
    private var cornerRadius = 0
    /**
     * Measured width of the tooltip root, limited to the display width minus twice the padding.
     */
    private var rootWidth = 0
    private val targetView: View = builder.targetView
    /**
     * Space in px, from a dimension resource, added on every side of the target around the
     * padding.
     */
    private var punchHoleGap: Float = 0f
    /**
     * When false, the hole is still positioned but is drawn with zero width and height.
     */
    private var showPunchHole: Boolean = false
    // Made here, before init applies the hole settings to it; CoachMark asks for the container
    // only when the popup is shown.
    private val holeView: InformationHoleView? = inflateHoleView()
    /**
     * Half the border dimension, truncated (5px gives 2). It sets the smallest popupX and popupY
     * and the amount calculateWidth trims near the edge.
     */
    private val borderWidth = (context.resources.getDimension(R.dimen.punchHoleBorderWidth) / 2).toInt()
    /**
     * Stays null until inflateContent runs; layoutPopup depends on it and on the two arrows being
     * set.
     */
    private var popupBinding: PopupBinding? = null
    private var showBelowAnchor = false
    private var arrowAbove: View? = null
    private var arrowBelow: View? = null

    init {
        applyHoleSettings(builder)
        applyStyle(builder)
    }

    override fun createContainer(content: View): View? {
        holeView?.addView(inflateContent(content))
        return holeView
    }

    /**
     * Hole size on one axis: the target size plus gap and padding on both sides, minus how far pos
     * falls short of borderWidth, then capped by maxSize. For example, with size 100, gap 8,
     * padding 4 and borderWidth 2, a pos of 0 gives 100+16+8−2 = 122, while any pos of 2 or more
     * gives 124.
     */
    fun calculateWidth(
        size: Int,
        pos: Int,
        maxSize: Int? = null,
    ) = min(
            maxSize ?: Int.MAX_VALUE,
            (size + punchHoleGap * 2 + punchHolePadding * 2 - (borderWidth - pos).coerceIn(0, borderWidth)).toInt()
    )

    override fun createPopupWindow(contentView: View): PopupWindow {
        val popupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isTouchable = true
        // Clipping is off, and the reflective flag below asks for screen-relative layout. If the
        // field lookup or access fails, the exception is only logged and the window keeps its
        // default layout.
        popupWindow.isClippingEnabled = false
        // ensure popup can be rendered outside of display frame
        try {
            val field = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
            field.isAccessible = true
            field[popupWindow] = true
        } catch (e: NoSuchFieldException) {
            Log.d("InformationCoachMark", e.message.toString())
        } catch (e: IllegalAccessException) {
            Log.d("InformationCoachMark", e.message.toString())
        }
        return popupWindow
    }

    /**
     * Distance from the anchor to the hole's leading edge, truncated to Int. For example, a target
     * at 300 with padding 4, gap 8.0 and the anchor at 0 gives 288.
     */
    private fun calculateOffset(targetPosition: Int, anchorPosition: Int) =
            (targetPosition - punchHolePadding - punchHoleGap - anchorPosition).toInt()

    override fun adjustAnchorDimens(anchorDimens: Bounds<Int>): Bounds<Int> {
        // do nothing
        return anchorDimens
    }

    override fun updatePosition(popupDimens: Bounds<Int>, anchorDimens: Bounds<Int>) {
        popupWindow.update(popupDimens.x, popupDimens.y, popupDimens.width, popupDimens.height)
        // Screen locations are read again on every update, so the hole follows the target if the
        // target has moved.
        targetViewLocation = IntArray(2).also { targetView.getLocationOnScreen(it) }
        anchorViewLocation = IntArray(2).also { anchor.getLocationOnScreen(it) }

        targetX = calculateOffset(targetViewLocation[0], anchorViewLocation[0])
        targetY = calculateOffset(targetViewLocation[1], anchorViewLocation[1])

        // calculate the punch hole
        popupWidth = calculateWidth(targetView.width, targetX, displayMetrics.widthPixels - targetX - borderWidth)
        // Height has no cap, whereas width is capped at the space left from targetX to the screen
        // edge minus borderWidth.
        popupHeight = calculateWidth(targetView.height, targetY)

        // Clamping keeps the hole at least borderWidth from the top-left and no further than the
        // display size.
        popupX = targetX.coerceIn(borderWidth, displayMetrics.widthPixels)
        popupY = targetY.coerceIn(borderWidth, displayMetrics.heightPixels)

        updateHole(popupX, popupY, if (showPunchHole) popupWidth else 0, if (showPunchHole) popupHeight else 0)

        layoutPopup(popupX, popupY, popupWidth, popupHeight)
    }

    /**
     * Written on each updatePosition call; reading the two lateinit arrays before the first call
     * throws.
     */
    lateinit var targetViewLocation: IntArray
    lateinit var anchorViewLocation: IntArray
    var targetX = 0
    var targetY = 0
    var popupWidth: Int = 0
    var popupHeight: Int = 0
    var popupX: Int = 0
    var popupY: Int = 0

    /**
     * Wraps the content in the tooltip layout and measures it once up front, so that rootWidth and
     * the arrow width are known before any positioning.
     */
    private fun inflateContent(content: View?): View {
        popupBinding = PopupBinding.inflate(LayoutInflater.from(context))
        popupBinding?.container?.addView(content)

        val displayWidth = context.resources.displayMetrics.widthPixels - padding * 2

        popupBinding?.let {
            val measureSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.AT_MOST)
            // A height spec of 0 is an UNSPECIFIED spec, so the root takes whatever height its
            // content needs.
            it.root.measure(measureSpec, 0)

            rootWidth = it.root.measuredWidth
            arrowAbove = it.arrowAbove
            arrowBelow = it.arrowBelow
            anchorWidth = arrowBelow?.measuredWidth ?:0
        }

        // Both the binding and its root were set just above, so the assertion cannot fail here.
        return popupBinding!!.root
    }

    private fun inflateHoleView(): InformationHoleView =
            LayoutInflater.from(context).inflate(R.layout.coach_mark_punchhole, null) as InformationHoleView

    /**
     * Positions the tooltip root inside the hole view. The hole's bounds are first stretched
     * vertically by gapPx on each side, so the tooltip sits that far from the hole.
     */
    private fun layoutPopup(anchorX: Int, anchorY: Int, width: Int, height: Int) {
        val posY = anchorY - gapPx
        val posHeight = height + gapPx * 2


        val displayWidth = displayFrame.width()
        val displayHeight = displayFrame.height()
        val popupMenuWidth = PopupPositionCalculator.calculateWidth(anchorWidth, displayWidth, rootWidth, width, anchorRatio)

        val targetView = popupBinding?.root
        var anchorView: View?

        val popupY = PopupPositionCalculator.calculatePopupPosition(
                anchor = Bounds(anchorX, posY, width, posHeight),
                popupFrameWidthWithOffset = popupMenuWidth,
                popupViewHeight = popupBinding?.root?.measuredHeight ?: 0,
                displayFrameWidth = displayWidth,
                displayFrameHeight = displayHeight,
                displayPadding = padding,
                showBelowAnchor = showBelowAnchor
        )

        // The root is placed with margins within the FrameLayout-based hole view instead of by
        // moving the window.
        targetView?.layoutParams = FrameLayout.LayoutParams(popupMenuWidth, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.topMargin = popupY.y
            it.leftMargin = popupY.x
        }

        // show the arrow on the side that faces the anchor
        if (popupY.y > posY) {
            // A tooltip top below posY means the tooltip lies under the hole, so the upper arrow
            // is shown; otherwise the lower arrow is shown.
            anchorView = arrowAbove
            arrowAbove!!.visibility = View.VISIBLE
            arrowBelow!!.visibility = View.GONE
        } else {
            anchorView = arrowBelow
            arrowBelow!!.visibility = View.VISIBLE
            arrowAbove!!.visibility = View.GONE
        }

        val arrowLeftOffset = PopupPositionCalculator.calculateArrowOffset(
                anchorRatio,
                width,
                anchorWidth,
                anchorX,
                popupY.x,
                cornerRadius,
                popupMenuWidth - cornerRadius - anchorWidth
        )

        // Layout params are reassigned only when the margin actually changes, which avoids a
        // layout request on every update.
        anchorView!!.apply {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            if (arrowLeftOffset != layoutParams.leftMargin) {
                layoutParams.leftMargin = arrowLeftOffset
                this.layoutParams = layoutParams
            }
        }
    }

    private fun updateHole(x: Int, y: Int, width: Int, height: Int) {
        holeView?.updateHole(x, y, width, height)
    }

    private fun applyStyle(builder: PunchHoleBuilder) {
        // Rounded-corner size in px with 10px added; it is passed to the arrow-offset calculation.
        cornerRadius = context.resources.getDimension(R.dimen.coach_mark_border_radius).toInt() + 10

        anchorRatio = builder.anchorRatio
        // The builder's gap is in dp and is converted to px once, at construction.
        gapPx = context.dpToPx(builder.gap)
        showBelowAnchor = builder.showBelowAnchor
    }

    private fun applyHoleSettings(builder: PunchHoleBuilder) {
        punchHoleGap = context.resources.getDimension(R.dimen.punchhole_coach_mark_gap)
        showPunchHole = builder.showPunchHole
        holeView?.apply {
            setHoleVisible(showPunchHole)
            setOnTargetClickListener(builder.onTargetClickListener)
            setOnGlobalClickListener(builder.onGlobalClickListener)
            setBackgroundColor(builder.backgroundColor)
        }

        // Padding is given in dp in the builder and is stored here in px.
        punchHolePadding = context.dpToPx(builder.punchHolePadding)
    }

    companion object

    /**
     * Collects the settings with chained setters. withTargetView must be called before build,
     * because the constructor reads the lateinit targetView.
     */
    class PunchHoleBuilder(context: Context, anchor: View, message: String?) : CoachMarkBuilder(context, anchor, message) {

        fun withTargetView(view: View): PunchHoleBuilder {
            targetView = view
            return this
        }

        fun withGap(gap: Int): PunchHoleBuilder {
            this.gap = gap
            return this
        }

        fun withOnGlobalClickListener(listener: View.OnClickListener?): PunchHoleBuilder {
            onGlobalClickListener = listener
            return this
        }

        fun withOnTargetClickListener(listener: View.OnClickListener?): PunchHoleBuilder {
            onTargetClickListener = listener
            return this
        }

        fun setPunchHolePadding(punchHolePadding: Int): PunchHoleBuilder {
            this.punchHolePadding = punchHolePadding
            return this
        }

        fun setShowBelowAnchor(showBelowAnchor: Boolean): PunchHoleBuilder {
            this.showBelowAnchor = showBelowAnchor
            return this
        }

        fun setShowPunchHole(showPunchHole: Boolean): PunchHoleBuilder {
            this.showPunchHole = showPunchHole
            return this
        }

        lateinit var targetView: View
        var onTargetClickListener: View.OnClickListener? = null
        var onGlobalClickListener: View.OnClickListener? = null
        var backgroundColor = 0xBF000000.toInt()

        /**
         * Padding around the target, in dp.
         */
        var punchHolePadding = 0

        var showBelowAnchor = true

        var showPunchHole = true

        var anchorRatio = 0.5f
        /**
         * Gap between the hole and the tooltip, in dp.
         */
        var gap = 4

        override fun build(): TooltipPopup {
            return PunchHoleCoachMark(this)
        }
    }
}
