package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * A tutorial popup that covers its anchor (usually the window's root view) and points at part of
 * it. Subclasses build the covering view in createContainer.
 *
 * TooltipPopup calls wrapContent from its constructor, before the subclass's fields are set, so
 * wrapContent only makes an empty root; createContainer runs on the first computePopupDimens
 * (from show()), when the subclass is fully constructed.
 */
abstract class CoachMark(builder: CoachMarkBuilder) : TooltipPopup(builder) {

    // lateinit: these are set from the super constructor, so they must have no initialiser that
    // would run afterwards and clear them.
    private lateinit var root: FrameLayout
    private lateinit var pendingContent: View

    /**
     * The visible display frame read when the popup was shown.
     */
    val displayFrame: Rect
        get() = mDisplayFrame

    override fun wrapContent(content: View): View {
        pendingContent = content
        root = FrameLayout(content.context)
        return root
    }

    /**
     * Returns the view that covers the anchor and holds content; null shows content as it is.
     */
    abstract fun createContainer(content: View): View?

    /**
     * Hook for subclasses to change the anchor bounds; by default they are moved into the display
     * frame's coordinates.
     */
    open fun adjustAnchorDimens(anchorDimens: Bounds<Int>): Bounds<Int> =
            Bounds(anchorDimens.x - displayFrame.left, anchorDimens.y - displayFrame.top,
                    anchorDimens.width, anchorDimens.height)

    override val anchorDimens: Bounds<Int>
        get() {
            val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
            return adjustAnchorDimens(Bounds(location[0], location[1], anchor.width, anchor.height))
        }

    /**
     * The popup covers the whole anchor.
     */
    override fun computePopupDimens(anchorDimens: Bounds<Int>): Bounds<Int> {
        if (root.childCount == 0) {
            root.addView(createContainer(pendingContent) ?: pendingContent)
        }
        return Bounds(anchorDimens.x, anchorDimens.y, anchorDimens.width, anchorDimens.height)
    }

    /**
     * @param message the tutorial text
     */
    abstract class CoachMarkBuilder(context: Context, anchor: View, message: String?) :
            TooltipPopup.Builder(context, anchor, message) {

        /**
         * Corner radius of the message bubble in dp.
         */
        var cornerRadius = 0

        fun setCornerRadius(cornerRadius: Int): CoachMarkBuilder {
            this.cornerRadius = cornerRadius
            return this
        }
    }
}
