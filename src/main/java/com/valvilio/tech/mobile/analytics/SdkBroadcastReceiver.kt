/*
 * Holds one lazily created shared receiver: getInstance returns the cached
 * RealSdkBroadcastReceiver, creating and storing it on the first call.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver

abstract class SdkBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private var current: SdkBroadcastReceiver? = null

        /**
         * Singleton method instance which instantiate [RealSdkBroadcastReceiver].
         */
        fun getInstance(): SdkBroadcastReceiver = current ?: RealSdkBroadcastReceiver().also {
            current = it
        }
    }
}
