package com.valvilio.room.services.push

import android.content.Context

/**
 * Counts the pushes shown since the user last dismissed them, so one notification can say how many
 * arrived. The count lives in preferences to survive the service being recreated between pushes.
 */
object PushUtil {
    private const val PREFERENCES = "room_push"
    private const val KEY_PUSH_COUNT = "push_count"

    @JvmStatic
    fun getPushCount(context: Context): Int =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_PUSH_COUNT, 0)

    @JvmStatic
    fun incrementPushCount(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.edit().putInt(KEY_PUSH_COUNT, preferences.getInt(KEY_PUSH_COUNT, 0) + 1).apply()
    }

    // Once the notification is gone the next push shows its own text again.
    @JvmStatic
    fun resetPushCount(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY_PUSH_COUNT).apply()
    }
}
