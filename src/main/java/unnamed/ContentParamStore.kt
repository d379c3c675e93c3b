package unnamed

import android.content.Context

/**
 * Small values the rich push keeps per notification (pressed buttons, dark mode content) in
 * private preference files named by the caller.
 */
object ContentParamStore {

    fun contains(context: Context, file: String, key: String): Boolean =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).contains(key)

    fun remove(context: Context, file: String, key: String) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    fun getBooleanParam(context: Context, file: String, key: String, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue)

    fun setBooleanParam(context: Context, file: String, key: String, value: Boolean) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun saveContentParam(context: Context, file: String, key: String, json: String) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, json).apply()
    }
}
