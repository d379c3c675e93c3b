package unnamed

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search bar of the home and discover tabs: the field opens the search, the camera the photo search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewHelperTest {

    @Test
    fun fieldOpensTheSearchAndCameraThePhotoSearch() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        )
        val bar = SearchToolbarBinding.inflate(LayoutInflater.from(context), null, false)
        val opened = mutableListOf<String>()

        SearchViewHelper.setup(context.resources, bar, { opened += "search" }) { opened += "camera" }
        bar.searchBar.performClick()
        bar.cameraButton.performClick()

        assertEquals(listOf("search", "camera"), opened)
        assertEquals(context.getString(R.string.search_hint_text), bar.searchBar.hint.toString())
    }
}
