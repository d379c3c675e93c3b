package com.valvilio.gap.ads.mission_core.helpers

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The language the reward API is asked for: Chinese goes with its region, others as they are. */
class LanguageSupportWrapperTest {

    @Test
    fun chineseIsSentWithItsRegionOtherLanguagesAsTheyAre() {
        assertEquals("ja", LanguageSupportWrapper.languageOf(Locale.JAPAN))
        assertEquals("en", LanguageSupportWrapper.languageOf(Locale.US))
        assertEquals("zh-TW", LanguageSupportWrapper.languageOf(Locale.forLanguageTag("zh-Hant-CN")))
        assertEquals("zh-TW", LanguageSupportWrapper.languageOf(Locale.forLanguageTag("zh-HK")))
        assertEquals("zh-CN", LanguageSupportWrapper.languageOf(Locale.SIMPLIFIED_CHINESE))
    }
}
