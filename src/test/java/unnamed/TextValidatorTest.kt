package unnamed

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
}
