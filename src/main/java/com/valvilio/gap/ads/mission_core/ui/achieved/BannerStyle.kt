package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/**
 * The achievement banner: "Mission complete!" ([initialView]) is held, then slides out for the
 * mission and its points ([replacementView]); after a while the banner closes and [listener]
 * hears of it.
 */
class BannerStyle(
    context: Context,
    mission: MissionAchievementData,
    val listener: MissionAchievedListener?
) : AbstractAdBanner(context) {

    @JvmField
    val initialView: View = label(context.getString(R.string.rakutenrewardsdk_banner_achieved))

    @JvmField
    val replacementView: View = label(
        context.getString(R.string.rakutenrewardsdk_banner_points, mission.name.orEmpty(), mission.point ?: 0)
    ).apply { visibility = View.INVISIBLE }

    init {
        setBackgroundColor(Color.parseColor("#BF0000"))
        addView(initialView)
        addView(replacementView)
    }

    /** In: hold the banner (BannerDelayAnimationListener), then swap and close. */
    override fun onAnimationFinished() {
        val settle = TranslateAnimation(2, 0f, 2, 0f, 2, 0f, 2, 0f)
        settle.duration = 0L
        settle.setAnimationListener(BannerDelayAnimationListener(this))
        startAnimation(settle)
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
