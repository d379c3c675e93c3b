/*
 * Covers the screen with the posting layout. The popup takes no touches or focus, and show()
 * attaches the layout and centers the popup over the parent.
 */
package com.valvilio.room.coordinate.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.databinding.PopupPostingCoordinateTopImageBinding

class PostingPopup(
    private val context: Context,
    val parent: ViewGroup
): PopupWindow() {

    lateinit var root: View

    /**
     * These are the same window settings as the result popup: full screen, touches pass through,
     * no focus and no clipping to the screen.
     */
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        isTouchable = false
        isFocusable = false
        isClippingEnabled = false

        val binding = DataBindingUtil.inflate<PopupPostingCoordinateTopImageBinding>(
            LayoutInflater.from(context),
            R.layout.popup_posting_coordinate_top_image,
            null,
            false)
        root = binding.root
    }

    fun show() {
        // The content view is assigned at show time, so each call shows the same inflated root.
        contentView = root
        // showAtLocation needs the parent's window token. When the parent is detached, the call is
        // skipped silently and the popup stays hidden.
        if (ViewCompat.isAttachedToWindow(parent)) {
            showAtLocation(parent, Gravity.CENTER, 0, 0)
        }

    }

}
