package unnamed

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login row of the following feed: a logged-out user taps Log in and the feed opens the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewHolderTest {

    @Test
    fun tappingLogInOpensTheLoginScreen() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val binding = CollectionFeedItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        var opened = 0
        LoginViewHolder(binding).bind(object : LoginScreenNavigator {
            override fun showLoginScreen() {
                opened++
            }
        })

        binding.loginButton.performClick()

        assertEquals(1, opened)
    }
}
