/*
 * Content provider used as a start-up hook: when the platform creates it, onCreate starts
 * Analytics and then configures the tracking client from manifest meta-data. Every data operation
 * is a stub that returns null or 0. initializeSdk first sets debug logging from MetaDataConfig,
 * then device identifiers, then an optional disabled-event list from a string-array resource, then
 * the client and four client toggles.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import unnamed.Analytics
import unnamed.ApplicationInfoHolder

class AnalyticsInitContentProvider : ContentProvider() {

    private val logger = Logger2()
    /**
     * Only read in this class; nothing here sets it to true, so the client init in initializeSdk
     * runs on each call.
     */
    private var initialized = false

    override fun onCreate(): Boolean {
        val app = context
        if (app != null) {
            Analytics.init(app)
            initializeSdk(app)
        } else {
            logger.warn("Could not initialize: no app context found!")
        }
        // Returns false in both branches; initialization has already happened by this point.
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // no implementation
        return null
    }

    override fun getType(uri: Uri): String? {
        // no implementation
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // no implementation
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // no implementation
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // no implementation
        return 0
    }

    private fun initializeSdk(app: Context) {
        val metaDataConfig = MetaDataConfig(app)
        Logger2.setDebug(metaDataConfig.isDebugLogEnabled())
        logger.setEnabled(metaDataConfig.isDebugLogEnabled())
        DeviceIdentifiers.initialize(app)

        // Get list of disabled events
        val eventList = "RATDisabledEventsList"
        // getIdentifier returns 0 when the app defines no such array, so the disabled-event list
        // is set only when the resource exists.
        val idEventArray = app.resources.getIdentifier(eventList, "array", app.packageName)
        if (idEventArray != 0) {
            val lstEvent = app.resources.getStringArray(idEventArray)
            AnalyticsTracker.setDisabledEventList(lstEvent.toList())
        }

        // Initialize client
        if (!initialized) {
            // The second argument is true only when the host package name equals the test package
            // string exactly.
            AnalyticsClient.init(app, app.packageName == "com.valvilio.tech.mobile.analytics.rat.test")
            logger.debug("Initialized")
        }

        // instance() may be null, in which case each of these settings is skipped without error.
        AnalyticsClient.instance()?.setLocationTrackingEnabled(metaDataConfig.isLocationEnabled())
        AnalyticsClient.instance()?.setRatCookiesGlobally(metaDataConfig.isSetRatCookiesGlobally())
        AnalyticsClient.instance()?.setWebTrackingEnabled(metaDataConfig.isWebTrackingEnabled())
        AnalyticsClient.instance()?.setWebViewAppUserAgentEnabled(metaDataConfig.isWebViewAppUserAgentEnabled())
    }

    /**
     * Helper class used to read the REAT SDK configurations in AndroidManifest.
     */
    class MetaDataConfig(context: Context) {
        /**
         * Keys missing from the manifest fall back to the given defaults: debug logging and web
         * tracking off; location, global cookies and the WebView user agent on.
         */
        private val metaData = ApplicationInfoHolder[context].metaData
        fun isDebugLogEnabled(): Boolean {
            return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false)
        }

        fun isLocationEnabled(): Boolean {
            return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true)
        }

        fun isWebTrackingEnabled(): Boolean {
            return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableWebTracking", false)
        }

        fun isSetRatCookiesGlobally(): Boolean {
            return metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally", true)
        }

        fun isWebViewAppUserAgentEnabled(): Boolean {
            return metaData.getBoolean("com.valvilio.tech.mobile.analytics.SetWebViewAppUserAgentEnabled", true)
        }
    }
}
