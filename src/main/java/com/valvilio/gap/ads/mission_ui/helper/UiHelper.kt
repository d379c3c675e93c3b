/*
 * Sets a TextView to the plural point label matching the given point count, except when the
 * current language is "ja" or "zh-TW", where the view's text is left unchanged.
 */
package com.valvilio.gap.ads.mission_ui.helper

import android.content.res.Resources
import android.widget.TextView

import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import com.valvilio.gap.ads.mission_ui.R

object UiHelper {
    fun setPointsLabel(resources: Resources, textView: TextView, point: Int) {
        val language = LanguageSupportWrapper.language

        if (language != "ja" &&
            language != "zh-TW") {

            textView.text = resources.getQuantityString(
                R.plurals.rakutenrewardsdk_mission_point,
                point
            )
        }
    }
}
