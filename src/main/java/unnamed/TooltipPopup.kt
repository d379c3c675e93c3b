package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView
import com.valvilio.room.R

/**
 * Subclasses supply the root view, the PopupWindow, the anchor bounds, and the sizing and
 * positioning. This class handles showing, the per-frame updates and dismissal. wrapContent and
 * createPopupWindow are called from this constructor, before any subclass property initialisers
 * run, so their implementations cannot rely on subclass fields.
 */
abstract class TooltipPopup(builder: Builder) {

    /**
     * Builder for the popup
     *
     * @param context The context in which the popups are shown
     * @param anchor The view to which the popup is anchored to.
     * @param content The content of the popup
     */
    abstract class Builder(
        internal var context: Context,
        internal var anchor: View,
        internal var content: View) {

        /**
         * Wraps the message in a black TextView. A null message gives a TextView with no text.
         */
        constructor(context: Context, anchor: View, message: String?): this(
            context = context,
            anchor = anchor,
            content = TextView(context).apply {
                setTextColor(Color.BLACK)
                text = message
            }
        )

        internal var dismissListener: (() -> Unit)? = null

        internal var anchorOverride: View? = null

        /**
         * Default animation; copied onto the popup window when the popup is constructed.
         */
        internal var animationStyle = R.style.RoomTheme_Base_CoachMarkAnimation

        /**
         * In dp; converted with dpToPx into TooltipPopup.padding.
         */
        internal var padding: Int = 0

        internal var showListener: (() -> Unit)? = null

        /**
         * When true, detaching the anchor from its window dismisses the popup.
         */
        internal var dismissOnDetach: Boolean = true

        /**
         * Sets the listener that is called when the popup is dismissed.
         */
        fun setDismissListener(listener: (() -> Unit)?): TooltipPopup.Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Sets the listener that is called when the popup is shown.
         */
        fun setShowListener(listener: (() -> Unit)?): TooltipPopup.Builder {
            this.showListener = listener
            return this
        }

        /**
         * Sets the padding for the popup's content
         */
        fun setPadding(padding: Int): TooltipPopup.Builder {
            this.padding = padding
            return this
        }

        /**
         * Builds the popup. Doesn't show the popup
         */
        abstract fun build(): TooltipPopup
    }

    companion object {

        /**
         * Returns the visible display frame of the window the view is attached to.
         */
        private fun getDisplayFrame(view: View): Rect {
            return Rect().apply {
                view.getWindowVisibleDisplayFrame(this)
            }
        }
    }

    private var additionalDismissListener: (() -> Unit)? = null

    /**
     * Assigned only in show(), before the dimensions are computed, so subclass code called from
     * show() can read it. It is not refreshed on later frames, and reading it before show()
     * throws.
     */
    lateinit var mDisplayFrame: Rect

    private val dismissListener = builder.dismissListener

    private val showListener = builder.showListener

    private val dismissOnDetach = builder.dismissOnDetach

    /**
     * The override, when set, is used only as the parent passed to showAtLocation. Positioning and
     * listeners always use builder.anchor.
     */
    private var anchorView = builder.anchorOverride ?: builder.anchor

    private val preDrawListener = PreDrawListener()

    private val attachStateListener = AttachStateListener()

    val anchor = builder.anchor

    /**
     * The view used as the parent when showing the popup window: the anchor override if one was
     * set, else the anchor.
     */
    val contentView get() = anchorView

    /**
     * The context in which the popup is rendered.
     */
    val context: Context = builder.context

    /**
     * Popup padding.
     */
    val padding = context.dpToPx(builder.padding)

    /**
     * The popup window.
     */
    val popupWindow = createPopupWindow(
        contentView = wrapContent(builder.content)
    ).apply {
        animationStyle = builder.animationStyle
        // The popup never needs the soft keyboard, so the window does not interact with the input
        // method.
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        // A fully transparent background.
        setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Listener that is called before the anchor view is drawn. This is used to track position and
     * size changes, and modified the size of the popup based on these changes.
     */
    inner class PreDrawListener : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Runs before every frame while the popup is shown. Once the anchor is no longer shown
            // (hidden, or with a hidden ancestor), the popup dismisses itself.
            if (anchor.isShown) {
                val anchorDimens = anchorDimens

                val popupDimens = computePopupDimens(
                    anchorDimens = anchorDimens
                )

                updatePosition(
                    popupDimens = popupDimens,
                    anchorDimens = anchorDimens
                )

                // Moves and resizes the existing window in place rather than re-showing it.
                popupWindow.update(
                    popupDimens.x,
                    popupDimens.y,
                    popupDimens.width,
                    popupDimens.height
                )
            } else {
                dismiss()
            }

            // Returning true lets the current frame draw; false would cancel it.
            return true
        }
    }

    /**
     * Listener that is called when the anchor view is detached from the window.
     */
    inner class AttachStateListener : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) {
        }

        override fun onViewDetachedFromWindow(view: View) {
            // With dismissOnDetach false, the popup and its listeners stay registered after the
            // anchor detaches.
            if (dismissOnDetach) {
                dismiss()
            }
        }
    }

    /**
     * Bounds of a rectangle
     *
     * @param x        the x bound
     * @param y        the y bound
     * @param width    the bound's width
     * @param height   the bound's height
     */
    class Bounds<T : Number>(val x: T, val y: T, val width: T, val height: T)

    /**
     * Returns the current dimensions of the anchor view in the popup's coordinate system
     */
    abstract val anchorDimens: Bounds<Int>

    /**
     * Returns the popup content wrapped in a root view.
     */
    abstract fun wrapContent(content: View): View

    /**
     * Creates a PopupWindow with the given contentView
     */
    abstract fun createPopupWindow(contentView: View): PopupWindow

    /**
     * Computes and returns the popup's new dimensions.
     */
    abstract fun computePopupDimens(anchorDimens: Bounds<Int>): Bounds<Int>

    /**
     * Updates the popup's position based on the newly computed dimensions.
     */
    abstract fun updatePosition(
        popupDimens: Bounds<Int>,
        anchorDimens: Bounds<Int>)

    /**
     * Dismisses the popup.
     */
    fun dismiss() {
        // Listeners are removed first, so no further onPreDraw call re-enters dismiss().
        anchor.removeOnAttachStateChangeListener(attachStateListener)
        anchor.viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        popupWindow.dismiss()
        // Runs before the builder's listener. Each dismiss() call runs both listeners, even when
        // the window was already dismissed.
        additionalDismissListener?.invoke()

        dismissListener?.invoke()
    }

    fun setAdditionalDismissListener(additionalDismissListener: (() -> Unit)?) {
        // Only one is kept: a new listener replaces the previous one, and null clears it.
        this.additionalDismissListener = additionalDismissListener
    }

    /**
     * Shows the popup on the window of the anchor view.
     */
    fun show() {
        mDisplayFrame = getDisplayFrame(anchor)

        // Read once so that the size and the position are computed from the same anchor bounds.
        val anchorDimens = anchorDimens
        // Step 1: Compute the popup's dimensions.
        val popupDimens = computePopupDimens(anchorDimens)
        // Step 2: Update the tooltip's position using the popup's dimensions.
        updatePosition(
            popupDimens = popupDimens,
            anchorDimens = anchorDimens
        )
        // Step 3: Apply the tooltip's dimensions
        popupWindow.width = popupDimens.width

        // Only the width is set before showing; the height comes from createPopupWindow until the
        // first onPreDraw update. With NO_GRAVITY, x and y are offsets from the window's top-left
        // corner.
        popupWindow.showAtLocation(
            /* parent = */ contentView,
            /* gravity = */ Gravity.NO_GRAVITY,
            /* x = */ popupDimens.x,
            /* y = */ popupDimens.y)

        // Add a listener that sizes and positions the tooltip popup whenever the anchor moves.
        anchor.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        showListener?.invoke()
        anchor.addOnAttachStateChangeListener(attachStateListener)
    }
}
