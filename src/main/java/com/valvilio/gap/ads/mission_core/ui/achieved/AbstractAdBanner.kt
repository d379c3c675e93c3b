package com.valvilio.gap.ads.mission_core.ui.achieved

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource

/**
 * A banner the SDK lays over the top of the app's screen. It drops in from above; what follows
 * is the subclass's ([onAnimationFinished]). The idling counter stays up while it is on screen.
 */
abstract class AbstractAdBanner(context: Context) : FrameLayout(context) {

    /** The drop-in animation has ended. */
    abstract fun onAnimationFinished()

    /** Lays the banner over [activity]'s content and drops it in. */
    fun show(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        EspressoIdlingResource.increment()
        val dropIn = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f
        )
        dropIn.duration = 500L
        dropIn.setAnimationListener(AdBannerAnimationListener(this))
        startAnimation(dropIn)
    }

    /** Takes the banner off the screen. */
    fun dismiss() {
        val parent = parent as? ViewGroup ?: return
        parent.removeView(this)
        EspressoIdlingResource.decrement()
    }
}
