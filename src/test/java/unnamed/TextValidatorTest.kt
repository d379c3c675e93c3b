package unnamed

import android.graphics.Rect
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Scanning a QR code in my room: only a web link is offered for opening. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextValidatorTest {

    @Test
    fun webLinksPass() {
        assertTrue(TextValidator.isValid("https://room.example.com/user/abc"))
        assertTrue(TextValidator.isValid("  http://example.com/a?b=c  "))
    }

    @Test
    fun otherTextIsRejected() {
        assertFalse(TextValidator.isValid(null))
        assertFalse(TextValidator.isValid("   "))
        assertFalse(TextValidator.isValid("just some words"))
        assertFalse(TextValidator.isValid("tel:0123456789"))
        assertFalse(TextValidator.isValidUrl("javascript:alert(1)"))
        assertFalse(TextValidator.isValidUrl("see https://example.com here"))
    }

    /** Saving a profile picture: the crop must reach the minimum and the upload stay under 10 MiB. */
    @Test
    fun profilePicturesNeedTheMinimumCropAndAnUploadUnderTheLimit() {
        assertTrue(TextValidator.Checks.isCropSizeValid(Rect(0, 0, 200, 300), 200, 200))
        assertFalse(TextValidator.Checks.isCropSizeValid(Rect(0, 0, 199, 300), 200, 200))
        assertFalse(TextValidator.Checks.isCropSizeValid(null, 200, 200))
        assertTrue(TextValidator.Checks.isImageSizeValid(ImageData("a.png", ByteArray(1024), "image/png")))
        assertFalse(TextValidator.Checks.isImageSizeValid(ImageData("a.png", ByteArray(10 * 1024 * 1024), "image/png")))
    }
}
