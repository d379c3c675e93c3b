package unnamed

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valvilio.room.model.PictureModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CollectZoomScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun tappingAThumbnailOpensThatPicture() {
        val pictures = (1..3).map { PictureModel(_id = it.toLong(), _url = "https://img.example/$it.jpg", _width = 600, _height = 600) }
        val viewModel = ImageCarouselViewModel(0, pictures, Dispatchers.Unconfined)
        rule.setContent { CollectZoomScreen(viewModel) }

        // The thumbnails are the screen's only clickable nodes, in gallery order.
        rule.waitForIdle()
        rule.onAllNodes(hasClickAction())[2].performClick()
        rule.waitForIdle()

        assertEquals(2, viewModel.currentIndex)
    }
}
