/*
 * Extension helpers that attach the throttled click and touch wrappers, widen a child's tappable
 * area through its parent's TouchDelegate, and give one throttled listener to every view a
 * constraint Group references.
 */
package com.valvilio.room.common.view

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.constraintlayout.widget.Group

fun View.setOnSingleClickListener(l: (View) -> Unit) { setOnClickListener(OnSingleClickListener(l)) }

fun View.setOnSingleClickListener(l: View.OnClickListener) { setOnClickListener(OnSingleClickListener(l)) }

fun View.setOnSingleTouchListener(l: View.OnTouchListener) { setOnTouchListener(OnSingleTouchListener(l)) }

/**
 * Make sure that this View has a parent View
 */
fun View.expandTouchArea(parent: View) {
    val expandBy = 22

    // Posting waits until layout, so the hit rectangle holds real bounds.
    parent.post {
        val rect = Rect()
        this.getHitRect(rect)

        rect.top -= expandBy
        rect.left -= expandBy
        rect.right += expandBy
        rect.bottom += expandBy

        // A parent keeps only one delegate, so a second call replaces the first.
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

fun Group.setAllOnClickListener(l: View.OnClickListener) {
    referencedIds.forEach { id ->
        val view = rootView.findViewById<View>(id)
        view.setOnSingleClickListener(l)
    }
}
