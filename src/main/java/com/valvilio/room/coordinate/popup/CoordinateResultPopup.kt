/*
 * Builds a full-screen result popup from its layout and gets Picasso through injection while it is
 * constructed. The popup takes no touches or focus. DismissRunnable is a Runnable that stops any
 * animation on the popup's root view and then dismisses the popup, so it can be posted to run
 * later.
 */
package com.valvilio.room.coordinate.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.databinding.PopupCoordinateEditResultBinding
import com.squareup.picasso.Picasso
import javax.inject.Inject

class CoordinateResultPopup(val context: Context, val parent: ViewGroup, val imageUrl: String, val message: String): PopupWindow() {

    lateinit var binding: PopupCoordinateEditResultBinding
    lateinit var root: View

    @Inject
    lateinit var picasso: Picasso

    init {
        // Injection runs first so picasso is set before anything can read it; reading a lateinit
        // property earlier would throw.
        RoomApp.netComponent.inject(this)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // With no touch or focus, input passes to the window below. Turning off clipping lets the
        // window extend past the screen bounds.
        isOutsideTouchable = false
        isTouchable = false
        isFocusable = false
        isClippingEnabled = false

        binding = DataBindingUtil.inflate<PopupCoordinateEditResultBinding>(
            LayoutInflater.from(context),
            R.layout.popup_coordinate_edit_result,
            null,
            false)
        root = binding.root
    }

    companion object {

    }

    class DismissRunnable(
        private val popup: CoordinateResultPopup
    ): Runnable {
        override fun run() {
            // The animation on root is cleared before dismissing so nothing keeps animating on a
            // removed view.
            popup.root.clearAnimation()
            popup.dismiss()
        }

    }
}
