package unnamed

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import com.valvilio.room.settings.support.help.HelpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy

/** The settings menu: it lists its rows, and a row opens its screen (request 33) or, for logout, asks first. */
@RunWith(AppTestRunner::class)
class SettingsPresenterTest {

    private val state = SettingsState()
    private val started = mutableListOf<Pair<Intent, Int>>()
    private var logoutAsked = 0

    /** The settings screen as the presenter sees it: it records the screens it is asked to open. */
    private val view = Proxy.newProxyInstance(CollectView2::class.java.classLoader, arrayOf(CollectView2::class.java)) { _, method, args ->
        when (method.name) {
            "getViewModel" -> state
            "getActivityContext", "getContext" -> ApplicationProvider.getApplicationContext<Context>()
            "getSsc", "getPgn" -> "setting"
            "startActivityForResult2" -> started.add((args[0] as Intent) to (args[1] as Int)).let { null }
            "refreshView" -> logoutAsked++.let { null }
            else -> when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        }
    } as CollectView2

    @Test
    fun aMenuRowOpensItsScreen() {
        val presenter = SettingsPresenter(view)
        presenter.init()
        val rows = state.settings.associateBy { it.id }
        assertTrue(rows.keys.containsAll(listOf(SettingId.NOTIFICATION, SettingId.HELP, SettingId.LOGOUT)))

        presenter.showSetting(rows.getValue(SettingId.NOTIFICATION))
        presenter.showSetting(rows.getValue(SettingId.HELP))
        assertEquals(
            listOf(NotificationSettingsActivity::class.java.name to 33, HelpActivity::class.java.name to 33),
            started.map { it.first.component?.className to it.second }
        )

        presenter.showSetting(rows.getValue(SettingId.LOGOUT))
        assertEquals(1, logoutAsked)
        assertEquals(2, started.size)
    }
}
