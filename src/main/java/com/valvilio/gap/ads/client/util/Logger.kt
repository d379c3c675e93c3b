package com.valvilio.gap.ads.client.util

import android.util.Log

/**
 * Log output of the HTTP client, under one tag.
 */
internal object Logger {
    private const val TAG = "RewardHttpClient"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
