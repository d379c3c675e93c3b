/*
 * Adds a skip link to the login layout: it inflates view_login_extra, underlines the skip button's
 * text and, on tap, records a skip event and finishes the activity that hosts the view. Every
 * constructor injects the tracker before setupView, so the click handler always has it set.
 */
package com.valvilio.room.login

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.RoomRatTracker

class LoginExtraView : FrameLayout {

    @Inject
    internal lateinit var roomRatTracker: RoomRatTracker

    constructor(context: Context) : super(context) {
        RoomApp.netComponent.inject(this)
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        RoomApp.netComponent.inject(this)
        setupView(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        RoomApp.netComponent.inject(this)
        setupView(context)
    }

    private fun onSkipClicked(v: View) {
        roomRatTracker.trackSkipLogin()
        var context = v.context
        // Only one ContextWrapper layer is unwrapped; if the base context is still not an
        // Activity, the tap is tracked but nothing is finished.
        if (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        if (context is Activity) {
            context.finish()
        }
    }

    fun setupView(context: Context) {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's own layout_ attributes are dropped and addView
        // gives it this FrameLayout's default layout params.
        val root: View = layoutInflater.inflate(R.layout.view_login_extra, null, false)
        addView(root)
        // If the button's text is null, it gets neither the underline nor the click listener;
        // otherwise the span covers the whole text, from 0 to its length.
        root.findViewById<TextView>(R.id.login_skip_button).let { skipButton ->
            skipButton.text?.let { text ->
                SpannableString(text).let { spannableString ->
                    spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
                    skipButton.text = spannableString
                    skipButton.setOnClickListener(this::onSkipClicked)
                }
            }
        }
    }
}
