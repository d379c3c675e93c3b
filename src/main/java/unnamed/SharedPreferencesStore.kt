/*
 * Backs a KeyValueStore with SharedPreferences. Strings use the caller's key, but the long value
 * always lives under the single key "last_fetched_at". Writes use apply.
 */
package unnamed

import android.content.SharedPreferences

internal class SharedPreferencesStore(private val preferences: SharedPreferences) : KeyValueStore {
    override fun getString(key: String, defaultValue: String?): String? =
        this.preferences.getString(key, defaultValue)

    /**
     * apply() persists asynchronously.
     */
    override fun putString(key: String, value: String?) {
        this.preferences.edit().putString(key, value).apply()
    }

    // Only looks: the store's hasLastFetchedAt/hasAppVersionForCache ask before they read.
    override fun contains(key: String): Boolean = this.preferences.contains(key)

    /**
     * Ignores any caller key: there is one long slot, and defaultValue is returned until something
     * has been written there.
     */
    override fun readLong(defaultValue: Long) = this.preferences.getLong("last_fetched_at", defaultValue)

    override fun writeLong(value: Long) = this.preferences.edit().putLong("last_fetched_at", value).apply()
}
