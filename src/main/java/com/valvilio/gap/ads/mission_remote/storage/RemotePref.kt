/*
 * Keeps an ETag string, a last-modified string and a last-job-run number for each file in the
 * default shared preferences. Each key is a fixed prefix plus the file name, so "a.json" gives
 * "etag-a.json". One instance is built by init and reached through INSTANCE, so init must run
 * before any getter or setter is used.
 */
package com.valvilio.gap.ads.mission_remote.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.preference.PreferenceManager

class RemotePref {

    /**
     * Assigned only by init. If an accessor runs before that, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPref: SharedPreferences

    private fun getStringValue(key: String): String? {
        return sharedPref.getString(key, null)
    }

    private fun setStringValue(key: String, value: String) {
        // apply saves the value to disk in the background, but later reads through the same
        // preferences see the new value at once.
        sharedPref.edit().putString(key, value).apply()
    }

    fun getETag(file: String): String? {
        return getStringValue("etag-$file")
    }

    fun getLastJobRun(file: String): Long {
        // Returns 0 when no run has been recorded for this file.
        return sharedPref.getLong("last-job-run-$file", 0)
    }

    fun getLastModified(file: String): String? {
        return getStringValue("last-modified-$file")
    }

    fun setETag(file: String, value: String) {
        setStringValue("etag-$file", value)
    }

    fun setLastJobRun(file: String, value: Long) {
        return sharedPref.edit().putLong("last-job-run-$file", value).apply()
    }

    fun setLastModified(file: String, value: String) {
        setStringValue("last-modified-$file", value)
    }

    companion object {

        lateinit var INSTANCE: RemotePref
            private set

        fun init(context: Context) {
            val instance = RemotePref()
            instance.sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            INSTANCE = instance
        }

        @VisibleForTesting(otherwise = VisibleForTesting.NONE)
        fun initForTest(mock: RemotePref) {
            // Puts the supplied object in INSTANCE without setting up any preferences, so the real
            // preferences are never touched.
            INSTANCE = mock
        }
    }
}
