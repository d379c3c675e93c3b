package unnamed

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

/** The reward SDK's logout result is written to the app log. */
class LogoutCallbackTest {
    private val lines = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            lines.add(message)
        }
    }

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun aFailedLogoutIsLogged() {
        Timber.plant(tree)
        LogoutCallback().logoutFailed(RakutenRewardAPIError.NETWORKERROR)
        assertEquals(listOf("Reward - onLogout - Failed"), lines)
    }
}
