/*
 * Shows a full-screen popup over a parent view. The popup takes no touch or focus and displays a
 * data-bound layout. The layout is inflated once at construction. showInParent attaches it as
 * content and shows it centred, and clearAnimationAndDismiss stops any running animation on it
 * before closing.
 */
package unnamed

import com.valvilio.room.databinding.PopupPostingCoordinateTopImageBinding

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R

class PostingCoordinatePopup(
    private val context: Context,
    val parent: ViewGroup,
) : PopupWindow() {

    private var rootView: View

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // With outside touch, touch and focus all disabled, the popup never consumes input, so the
        // views beneath it stay usable.
        isOutsideTouchable = false
        isTouchable = false
        isFocusable = false
        // With clipping disabled, the window may extend past the screen bounds.
        isClippingEnabled = false
        rootView = DataBindingUtil.inflate<PopupPostingCoordinateTopImageBinding>(
            LayoutInflater.from(context),
            R.layout.popup_posting_coordinate_top_image,
            null,
            false,
        ).root
    }

    /**
     * Clears any animation on the inflated root before dismissing.
     */
    fun clearAnimationAndDismiss() {
        rootView.clearAnimation()
        dismiss()
    }

    fun showInParent() {
        contentView = rootView
        // showAtLocation needs the parent's window token, so nothing is shown while the parent is
        // detached.
        if (ViewCompat.isAttachedToWindow(parent)) {
            showAtLocation(parent, Gravity.CENTER, 0, 0)
        }
    }
}
