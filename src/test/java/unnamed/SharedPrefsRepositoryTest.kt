package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPrefsRepositoryTest {

    @Test
    fun listsThePrefsFilesByName_andReadsAFilesEntriesSortedByKeyAsText() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("b_prefs", Context.MODE_PRIVATE).edit().putBoolean("on", true).commit()
        context.getSharedPreferences("a_prefs", Context.MODE_PRIVATE).edit()
            .putString("name", "hanako").putLong("at", 5L).commit()
        // Only the xml files are preference files.
        File(context.applicationInfo.dataDir, "shared_prefs/a_prefs.bak").writeText("")

        val names = SharedPrefsRepository().listSharedPrefsFiles(context).map { it.name }
        assertTrue(names.indexOf("a_prefs.xml") in 0 until names.indexOf("b_prefs.xml"))
        assertTrue(names.all { it.endsWith(".xml") })

        val entries = SharedPrefsRepository().readSharedPrefs(context, "a_prefs")
        assertEquals(listOf("at" to "5", "name" to "hanako"), entries.map { it.key to it.value })
    }
}
