package unnamed

import android.app.Activity
import android.content.Intent
import com.valvilio.room.AppTestRunner
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The QR code screen (QRCodeActivity) draws its code and answers the reader it opens through this presenter. */
@RunWith(AppTestRunner::class)
class SessionPresenterTest {

    private fun start(view: FakeView): SessionPresenter = SessionPresenter(view).apply {
        sessionObservable = Observable.just(AuthResult(userId = 7L, isLoggedIn = true))
        roomRatTracker.ref = ""
    }

    @Test
    fun theQrScreenDrawsItsCodeAndTracksTheSessionAsItsPage() {
        val view = FakeView()
        val presenter = start(view)

        presenter.init()

        assertEquals(1, view.drawn)
        assertEquals("myroom:myroom_qr", presenter.roomRatTracker.ref)
    }

    @Test
    fun theReaderClosedKeepsTheScreenAndAScreenItOpenedClosesIt() {
        val view = FakeView()
        val presenter = start(view)

        // Closed with nothing read: the QR screen stays and tracks its page again.
        assertTrue(presenter.onActivityResult(1000, 1400, null))
        assertFalse(view.finished)
        assertEquals("myroom:myroom_qr", presenter.roomRatTracker.ref)

        assertFalse(presenter.onActivityResult(5, Activity.RESULT_OK, null))
        assertFalse(view.finished)

        assertTrue(presenter.onActivityResult(1000, Activity.RESULT_OK, null))
        assertTrue(view.finished)
    }

    private class FakeView : ActivityView {
        var drawn = 0
        var finished = false

        override fun initView() { drawn++ }
        override fun finishActivity() { finished = true }
        override fun getSsc(): String = "myroom"
        override fun getPgn(): String = "myroom_qr"
        override val parentCoreView: CoreView2? = null
        override fun launchActivity(intent: Intent, requestCode: Int?) {}
        override fun close() {}
        override fun showErrorDialog(message: String) {}
        override fun showErrorDialog(message: Int) {}
        override fun showErrorDialog(message: String, errorCode: Int) {}
        override fun showErrorDialog(message: Int, errorCode: Int) {}
        override fun showSnackBarError(message: String, errorCode: Int) {}
        override fun showSnackBarError(message: Int, errorCode: Int) {}
        override fun showLoadingDialog(message: String?) {}
        override fun hideLoadingDialog() {}
        override fun showLoginDialog() {}
    }
}
