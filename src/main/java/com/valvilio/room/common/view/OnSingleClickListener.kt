package com.valvilio.room.common.view

import android.view.View

class OnSingleClickListener(
    private val listener: View.OnClickListener
) : View.OnClickListener {

    companion object {
        private const val CLICK_DELAY = 1000L

        // Shared by all instances, so one accepted click blocks every listener for CLICK_DELAY
        private var lastClickTime: Long = 0
    }

    constructor(listener: (View) -> Unit) :
            this(View.OnClickListener { listener(it) })

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With lastClickTime 5000, a click at 5999 is dropped and one at 6000 runs.
        if (now >= lastClickTime + CLICK_DELAY) {
            lastClickTime = now
            listener.onClick(v)
        }
    }
}
