/*
 * Sets up the A/B testing SDK when the process starts. Android creates content providers before it
 * calls the Application's onCreate, so this onCreate builds the SDK's objects from manifest
 * meta-data first: a config, an HTTP settings client, a local store and a feature repository, all
 * passed to AbTestingSdk.init. The query, insert, update, delete and getType methods do nothing,
 * so the provider acts only as a startup hook.
 */
package com.valvilio.pitari.domain

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import unnamed.AbTestingSdk
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.ExperimentParserImpl
import unnamed.FeatureRepository
import unnamed.HttpApiRequest
import unnamed.LocalConfigStore
import unnamed.PitariConfig
import unnamed.SdkSettings
import unnamed.SharedPreferencesStore

class PitariInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Without a context, setup stops here and AbTestingSdk.init is never called; returning
        // false reports that the provider failed to start.
        val context = context ?: return false

        val appNameVersion = "${describeApp(context)}"
        val appVersion = getPackageInfo(context).versionName

        val pref = context.getSharedPreferences("com.valvilio.pitari_4.0.1", Context.MODE_PRIVATE)
        val preferenceWrapper = SharedPreferencesStore(pref)

        // Config
        val endPoint = getPackageInfo(context).applicationInfo?.metaData?.getString("com.valvilio.pitari.PitariEndPoint").orEmpty()
        val organizationId = getPackageInfo(context).applicationInfo?.metaData?.getString("com.valvilio.pitari.PitariOrgIdentifier").orEmpty()
        // Debug mode comes from the manifest's debuggable flag, not from a meta-data key.
        val isDebugMode = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val config =
            PitariConfig(preferenceWrapper, organizationId, endPoint, isDebugMode, getPackageInfo(context))

        // enable logging
        val isLogEnabled = getPackageInfo(context).applicationInfo?.metaData?.getBoolean("com.valvilio.pitari.EnableLog")
        // A null metaData bundle makes isLogEnabled null, and comparing it with true treats that
        // case as logging off.
        AppLogger.enabled = isLogEnabled == true

        // Logger
        val pitariLogger = AnalyticsTracker()

        // SdkSettings
        val endpoint = config.getPitariEndpoint()
        val organizationIdentifier = config.getPitariOrgIdentifier()

        val settingsApiRequest = HttpApiRequest(
            appNameVersion,
            appVersion
        )
        // The same AnalyticsTracker instance is shared by SdkSettings and by the FeatureRepository
        // below.
        val sdkSettings = SdkSettings(endpoint, organizationIdentifier, config, pitariLogger, settingsApiRequest)
        // Final features in the files dir, pending ones in the cache dir.
        val storageConfig = LocalConfigStore(
            config,
            preferenceWrapper,
            context.filesDir,
            context.cacheDir,
        )

        // Inject
        AbTestingSdk.init(
            FeatureRepository(
                storageConfig,
                sdkSettings,
                ExperimentParserImpl(),
                pitariLogger,
            ),
            config,
            sdkSettings,
        )

        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * Joins the app label and the package name, so label "Room" with package "com.valvilio.room"
     * gives "Room(com.valvilio.room)". The result is sent to HttpApiRequest along with the version
     * name.
     */
    fun describeApp(context: Context): String {
        val packageInfo = getPackageInfo(context)
        val applicationInfo = packageInfo.applicationInfo
        val packageManager = context.packageManager
        return "${packageManager.getApplicationLabel(applicationInfo)}(${packageInfo.applicationInfo.packageName})"
    }

    /**
     * Both branches ask for GET_META_DATA, so applicationInfo.metaData is filled for the lookups
     * in onCreate. API 33 added the PackageInfoFlags overload.
     */
    fun getPackageInfo(context: Context): PackageInfo {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.packageManager.getPackageInfo(
                context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        }
        // Below API 33 only the int-flag overload exists, and it is deprecated from API 33 on.
        @Suppress("DEPRECATION")
        return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
    }
}
