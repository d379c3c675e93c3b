/*
 * Shows a full-screen overlay with a message and an image loaded from a URL, then fades it and
 * dismisses it about three seconds after show(). The constructor gets the image loader by
 * injection and inflates the layout once. show() then fills the views, attaches the fade
 * animation, schedules the dismissal and places the popup centered over parent.
 */
package unnamed

import com.valvilio.room.databinding.PopupCoordinateEditResultBinding

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject

class CoordinateEditResultPopup(
    private val context: Context,
    private val parent: ViewGroup,
    private val imageUrl: String,
    private val message: String
) : PopupWindow() {

    companion object

    private lateinit var binding: PopupCoordinateEditResultBinding
    private lateinit var view: View

    @Inject lateinit var imageLoader: ImageLoader3

    init {
        RoomApp.netComponent.inject(this)

        width = MATCH_PARENT
        height = MATCH_PARENT

        isOutsideTouchable = false
        // With touches off, the overlay doesn't take touch events, so the screen beneath stays
        // usable while it is visible.
        isTouchable = false

        isFocusable = false
        isClippingEnabled = false

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.popup_coordinate_edit_result,
            null,
            false
        )

        view = binding.root
    }

    fun show() {
        binding.resultMessage.text = message

        imageLoader
            .with(context)
            .load(imageUrl)
            .placeholder(R.drawable.common_no_image)
            .into(binding.coordinateTopImage)

        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_fade_in_fade_out
        )

        view.animation = animation

        // Dismiss automatically once the fade animation has had time to run
        view.postDelayed(
            { dismissPopup(this) },
            3000
        )

        contentView = view

        // Nothing is shown while parent has no window, because showAtLocation needs the parent's
        // window to attach to.
        if (ViewCompat.isAttachedToWindow(parent)) {
            showAtLocation(
                parent,
                Gravity.CENTER,
                0,
                0
            )
        }
    }

    /**
     * The animation is cleared first so the fade stops on the view before the popup is dismissed.
     */
    private fun dismissPopup(popup: CoordinateEditResultPopup) {
        popup.view.clearAnimation()
        popup.dismiss()
    }
}
