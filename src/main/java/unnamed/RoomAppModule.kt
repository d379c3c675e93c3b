package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Binds the running Application into the graph, with its context and the app's default
 * preferences (the file the settings and tutorial flags are kept in).
 */
class RoomAppModule(private val application: Application) {
    fun provideApplication(): Application = application

    fun provideContext(): Context = application.applicationContext

    fun provideSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
