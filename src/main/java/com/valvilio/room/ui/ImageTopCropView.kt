package com.valvilio.room.ui

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that fills itself with the image and keeps the image's top edge: what does not
 * fit is cut from the bottom (and evenly from both sides), so a guide picture keeps its header.
 */
class ImageTopCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        updateMatrix()
        return changed
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }

    private fun updateMatrix() {
        val image = drawable ?: return
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (viewWidth <= 0 || viewHeight <= 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            return
        }
        // The larger factor fills both sides; the top stays at 0, the width overflow is centred.
        val scale = maxOf(
            viewWidth.toFloat() / image.intrinsicWidth,
            viewHeight.toFloat() / image.intrinsicHeight
        )
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewWidth - image.intrinsicWidth * scale) / 2f, 0f)
        imageMatrix = matrix
    }
}
