package com.valvilio.gap.ads.mission_core.logger

import android.util.Log

/**
 * Messages meant for the developer of the host app (bad parameters, failed calls), under one tag.
 */
object RewardSdkLog {
    private const val TAG = "RewardSDK"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun w(message: String) {
        Log.w(TAG, message)
    }
}
