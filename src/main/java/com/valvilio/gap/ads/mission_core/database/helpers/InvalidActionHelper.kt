package com.valvilio.gap.ads.mission_core.database.helpers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvilio.gap.ads.mission_core.database.data.InvalidActionEntry
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import kotlin.coroutines.CoroutineContext

/**
 * The refused actions, stored as one JSON map (action id to till) in the SDK's preferences.
 */
class InvalidActionHelper(private val preferences: IPreference) {
    private val gson = Gson()
    private val lock = Any()

    suspend fun loadInvalidAction(actionId: String): InvalidActionEntry? = synchronized(lock) {
        val entries = read()
        if (!entries.containsKey(actionId)) null else InvalidActionEntry(actionId, entries[actionId])
    }

    suspend fun insertInvalidAction(entry: InvalidActionEntry) = synchronized(lock) {
        write(read() + (entry.actionId to entry.till))
    }

    /** Forgets every refused action, e.g. when another user signs in. */
    suspend fun clearActions(context: CoroutineContext) = synchronized(lock) {
        write(emptyMap())
    }

    private fun read(): Map<String, Long?> {
        val json = preferences.getStringValue(KEY) ?: return emptyMap()
        return gson.fromJson<Map<String, Long?>>(json, object : TypeToken<Map<String, Long?>>() {}.type) ?: emptyMap()
    }

    private fun write(entries: Map<String, Long?>) {
        preferences.setStringValue(KEY, gson.toJson(entries))
    }

    private companion object {
        const val KEY = "rakuten.rewardsdk.invalid.actions"
    }
}
