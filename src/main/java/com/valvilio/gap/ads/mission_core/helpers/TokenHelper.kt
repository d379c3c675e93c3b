package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference

/**
 * The SDK sign-in's tokens, kept in the SDK's preferences so a renewal can run after a restart.
 */
object TokenHelper {
    private const val KEY_REFRESH_TOKEN = "rakuten.rewardsdk.auth.refresh.token"
    private const val KEY_APIC_ACCESS_TOKEN = "rakuten.rewardsdk.auth.apic.token"
    private const val KEY_RZ_COOKIE = "rakuten.rewardsdk.auth.rz"

    private val preferences: IPreference
        get() = AppContainerHolder.appContainer.preferences()

    /** The refresh token of the last sign-in; null when there was none (or it was cleared). */
    @JvmStatic
    fun getRefreshToken(): String? = preferences.getStringValue(KEY_REFRESH_TOKEN)?.ifEmpty { null }

    @JvmStatic
    fun storeRefreshToken(token: String) = preferences.setStringValue(KEY_REFRESH_TOKEN, token)

    @JvmStatic
    fun storeApicAccessToken(token: String) = preferences.setStringValue(KEY_APIC_ACCESS_TOKEN, token)

    @JvmStatic
    fun storeRzCookie(cookie: String) = preferences.setStringValue(KEY_RZ_COOKIE, cookie)
}
