/*
 * Abstract entry point to the analytics tracker. Its companion holds the single instance, which
 * init creates as an AnalyticsTracker. The error callback and the event filter are stored in
 * AnalyticsTracker's static fields, so both classes see the same values.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie
import kotlin.jvm.JvmStatic

/**
 * To access the instance of the initialised [AnalyticsTracker] or configure the SDK settings.
 */
abstract class SdkInstance internal constructor() {
    companion object {
        @JvmStatic
        fun instance(): SdkInstance? {
            // Before init this returns null, and each such call reports SdkNotInitializedException
            // to the error callback if one is set.
            if (instance == null) {
                // call error callback if Analytics was not initialized yet.
                AnalyticsTracker.errorCallback
                    ?.invoke(SdkNotInitializedException("Analytics SDK was not initialized."))
            }

            return SdkInstance.instance
        }

        @JvmStatic
        val errorCallback: ((Exception) -> Unit)?
            get() = AnalyticsTracker.errorCallback

        @JvmStatic
        fun setErrorCallback(errorCallback: ((Exception) -> Unit)?) {
            // Writes the same field that the errorCallback getter reads, so the new value reads
            // back at once.
            AnalyticsTracker.errorCallback = errorCallback
        }

        @JvmStatic
        fun setShouldTrackEventHandler(handler: (String) -> Boolean) {
            // The handler gets an event name and returns whether that event should be tracked.
            AnalyticsTracker.trackEventHandler = handler
        }

        internal var instance: SdkInstance? = null

        /**
         * Each call replaces any earlier instance with a new tracker.
         */
        internal fun init(context: Context, isTest: Boolean = false) {
            instance = AnalyticsTracker(context, isTest)
        }
    }

    abstract fun setTrackWeb(trackWeb: Boolean)
    abstract fun setTrackLastKnownLocation(trackLastKnownLocation: Boolean)
    abstract fun setRatCookiesGlobally(shouldSetRatCookiesGlobally: Boolean)
    abstract fun setWebViewUaEnabled(enabled: Boolean)
    abstract fun getDeviceId(): String?
    abstract fun fetchCookies(callback: (HttpCookie) -> Unit, fetchError: (e: Exception) -> Unit)
    abstract fun resetUuid()
    abstract fun resetSessionId()
    abstract fun notifyWebUrl(url: String?)
    abstract fun clearCookies()
    abstract fun onLogin(identifier: String)
    abstract fun logout()
    abstract fun onLoginFailure(error: Exception)
    abstract fun trackEvent(event: Event)
}
