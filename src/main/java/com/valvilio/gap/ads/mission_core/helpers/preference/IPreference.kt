package com.valvilio.gap.ads.mission_core.helpers.preference

/**
 * The SDK's own key/value settings.
 */
interface IPreference {
    fun getBooleanValue(key: String, default: Boolean): Boolean
    fun getStringValue(key: String): String?
    fun setStringValue(key: String, value: String)
    fun setBooleanValue(key: String, value: Boolean)
}
