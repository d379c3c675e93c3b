/*
 * Coach-mark overlay that draws a bordered cut-out around a target rectangle and routes taps by
 * where they land. updateHole sets the rectangle in this view's coordinates and asks for a redraw
 * only when it changes, and setHoleVisible turns the drawing on or off. onDraw paints a rounded
 * border band and then erases its inside. Taps inside the rectangle go to the target listener, and
 * all others go to the global one.
 */
package com.valvilio.room.common.coachmark

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.valvilio.room.R

class InformationHoleView(
    val ctx: Context, attrs: AttributeSet?
) : FrameLayout(ctx, attrs) {

    private val holePaint: Paint = Paint().apply {
        isAntiAlias = true
        // DST_OUT clears pixels already drawn wherever this paint draws, which is what opens the
        // hole.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = context.getColor(R.color.coach_mark_bubble_border)
    }

    var holeRect: Rect? = null
    private var holeVisible: Boolean = true
    private var targetClickListener: OnClickListener? = null
    private var globalClickListener: OnClickListener? = null

    private var cornerRadius = resources.getDimension(R.dimen.punchHoleCornerRadius)
    private var borderWidth = resources.getDimension(R.dimen.punchHoleBorderWidth)
    /**
     * Used to centre the border band on the rectangle's edge.
     */
    private val halfBorderWidth = borderWidth / 2

    /**
     * Update rect view position
     *
     * @return true if updated, false if nothing changed
     */
    fun updateHole(x: Int, y: Int, width: Int, height: Int): Boolean {
        // Width and height become right and bottom. For example, (10, 20, 100, 50) gives Rect(10,
        // 20, 110, 70).
        val rect = Rect(x, y, width + x, height + y)
        holeRect?.let {
            if (it == rect) {
                return false
            }
        }
        holeRect = rect
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
        return true
    }

    fun setHoleVisible(show: Boolean) {
        holeVisible = show
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        holeRect?.let {
            if (holeVisible) {
                // The border grows outward and the hole shrinks inward by half the border width.
                // With borderWidth 4 and left 100, the band runs from 98 to 102, and the hole
                // keeps square corners.
                val border = RectF(
                    it.left.toFloat() - halfBorderWidth,
                    it.top.toFloat() - halfBorderWidth,
                    it.right.toFloat() + halfBorderWidth,
                    it.bottom.toFloat() + halfBorderWidth
                )
                val hole = RectF(
                    it.left.toFloat() + halfBorderWidth,
                    it.top.toFloat() + halfBorderWidth,
                    it.right.toFloat() - halfBorderWidth,
                    it.bottom.toFloat() - halfBorderWidth
                )
                canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint)
                canvas.drawRect(hole, holePaint)
            }
        }
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Coordinates are local to this view, and a null rectangle counts as outside. When
                // the chosen listener is null, the event falls through to return false.
                if (holeRect?.contains(event.x.toInt(), event.y.toInt()) == true) {
                    targetClickListener?.let {
                        it.onClick(this)
                        return true
                    }
                } else {
                    globalClickListener?.let {
                        it.onClick(this)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // This view must claim ACTION_DOWN to receive the matching ACTION_UP.
                return true
            }
        }
        return false
    }

    fun setOnGlobalClickListener(listener: OnClickListener?) {
        globalClickListener = listener
    }

    fun setOnTargetClickListener(listener: OnClickListener?) {
        targetClickListener = listener
    }
}
