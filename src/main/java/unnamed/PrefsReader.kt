package unnamed

import android.content.Context

/**
 * Reads and writes single values of a named private preferences file.
 */
object PrefsReader {

    @JvmStatic
    fun getString(context: Context, file: String, key: String, defaultValue: String?): String? =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, file: String, key: String, value: String?) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
