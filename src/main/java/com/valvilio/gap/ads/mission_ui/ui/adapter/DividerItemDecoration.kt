package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.gap.ads.mission_ui.ui.utils.dpToPx

/**
 * Draws a line of [heightDp] dp in [color] under every row but the last.
 */
class DividerItemDecoration(
    context: Context,
    @ColorInt color: Int,
    heightDp: Int
) : RecyclerView.ItemDecoration() {

    private val height = context.dpToPx(heightDp)
    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.set(0, 0, 0, height.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + height, paint)
        }
    }
}
