package unnamed

import android.content.Context
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefs
import java.io.File

/**
 * Reads the app's shared preferences files (data/shared_prefs/<name>.xml) and their entries.
 */
class SharedPrefsRepository {

    fun listSharedPrefsFiles(context: Context): List<File> {
        val dir = File(context.applicationInfo.dataDir, "shared_prefs")
        return dir.listFiles { file -> file.isFile && file.name.endsWith(".xml") }
            ?.sortedBy { it.name }
            .orEmpty()
    }

    /** name is the file name without ".xml", as getSharedPreferences takes it. */
    fun readSharedPrefs(context: Context, name: String): List<SharedPrefs> =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).all
            .map { (key, value) -> SharedPrefs(key, value?.toString()) }
            .sortedBy { it.key }
}
