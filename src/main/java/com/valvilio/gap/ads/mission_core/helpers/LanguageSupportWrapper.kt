package com.valvilio.gap.ads.mission_core.helpers

import java.util.Locale

/**
 * The language the SDK asks the reward API for, from the device locale. Chinese is sent with its
 * region (zh-TW or zh-CN), as the server keys those texts by region, not by script.
 */
object LanguageSupportWrapper {

    val language: String
        get() = languageOf(Locale.getDefault())

    internal fun languageOf(locale: Locale): String {
        if (locale.language != "zh") return locale.language
        // Traditional script or a traditional-script region reads zh-TW; everything else zh-CN.
        return if (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) "zh-TW" else "zh-CN"
    }
}
