/*
 * A FrameLayout that inflates one image layout, can set its starting image from an XML attribute,
 * and passes click listeners and image changes on to the inner ImageView, so clicks are caught on
 * the image rather than on the frame.
 */
package com.valvilio.room.common.web.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.valvilio.room.R
import com.valvilio.room.common.view.setOnSingleClickListener
import unnamed.Styleables

class NavImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private val imageView: ImageView

    init {
        // Inflating with attachToRoot true puts the layout inside this frame, which is why
        // findViewById on the next line can find nav_img; that lookup must come after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_nav_image_button, this, true)
        imageView = findViewById(R.id.nav_img)

        attrs?.let {
            with(context.obtainStyledAttributes(it, Styleables.NavImageButton)) {
                // First attribute of the styleable holds the initial image resource
                getResourceId(0, 0).takeIf { it != 0 }
                    ?.let { imageView.setImageResource(it) }
                // The TypedArray is recycled only after the image id has been read from it.
                recycle()
            }
        }
    }

    /**
     * The lambda gets this NavImageButton as its argument, not the inner ImageView that was
     * actually clicked.
     */
    fun setOnSingleClickListener(listener: (View) -> Unit) {
        imageView.setOnSingleClickListener { listener.invoke(this) }
    }

    /**
     * Unlike the lambda overload, this listener goes to the ImageView's single-click helper
     * without this button being put in its place.
     */
    fun setOnSingleClickListener(listener: View.OnClickListener) {
        imageView.setOnSingleClickListener(listener)
    }

    fun setImageResource(resId: Int) = imageView.setImageResource(resId)
}
