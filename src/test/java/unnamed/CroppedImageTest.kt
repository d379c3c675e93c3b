package unnamed

import android.graphics.Rect
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.model.PictureModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Profile avatar and banner pictures show the part of the image their offset and size give. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CroppedImageTest {

    private val view = ImageView(ApplicationProvider.getApplicationContext())

    @Test
    fun theCropRectComesFromThePicturesOffsetAndSizeAndAPictureWithoutSizeKeepsTheWholeImage() {
        val cropped = PictureModel(_url = "https://example.test/a.jpg", _offsetX = 10, _offsetY = 20, _width = 100, _height = 50)
        assertEquals(Rect(10, 20, 110, 70), CroppedImage(view, cropped).getCropRect())
        assertNull(CroppedImage(view, PictureModel(_url = "https://example.test/a.jpg")).getCropRect())
    }
}
