package com.valvilio.gap.ads.common.logger

import android.util.Log

/**
 * Debug log of the reward SDK's internals, one tag per module.
 */
object RewardDebugLog {
    private const val PREFIX = "RewardSDK."

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(PREFIX + tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(PREFIX + tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(PREFIX + tag, message, throwable)
    }
}
