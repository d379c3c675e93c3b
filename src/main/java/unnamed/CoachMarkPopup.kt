package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * A one-off tutorial overlay that dims the screen around one target view and shows a message
 * beside it. The drawing is PunchHoleCoachMark's; this class only gives the detail screens their
 * builder (target, the two click listeners, margin, padding and text size).
 */
class CoachMarkPopup private constructor(private val popup: TooltipPopup) {

    fun show() {
        popup.show()
    }

    fun dismiss() {
        popup.dismiss()
    }

    /**
     * @param anchor the view the overlay covers, usually the window's root view
     */
    class Builder(context: Context, anchor: View, message: String?) {

        private val builder = PunchHoleCoachMark.PunchHoleBuilder(context, anchor, message)

        /**
         * Must be set before build(): the hole is cut around this view.
         */
        fun setTarget(target: View): Builder {
            builder.withTargetView(target)
            return this
        }

        fun setOnTargetClickListener(listener: View.OnClickListener?): Builder {
            builder.withOnTargetClickListener(listener)
            return this
        }

        /**
         * A tap anywhere outside the target.
         */
        fun setOnOutsideClickListener(listener: View.OnClickListener?): Builder {
            builder.withOnGlobalClickListener(listener)
            return this
        }

        /**
         * Gap in dp between the hole and the message bubble.
         */
        fun setMargin(margin: Int): Builder {
            builder.withGap(margin)
            return this
        }

        /**
         * Room in dp left around the target inside the hole.
         */
        fun setPadding(padding: Int): Builder {
            builder.setPunchHolePadding(padding)
            return this
        }

        fun setTextSizeSp(size: Int): Builder {
            (builder.content as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            return this
        }

        fun build(): CoachMarkPopup = CoachMarkPopup(builder.build())
    }
}
