package unnamed

import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPortalActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.utils.conf.Env
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import timber.log.Timber
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app opens the rewards portal from its main screen, waiting for the SDK session when it must. */
@RunWith(AppTestRunner::class)
class RewardManager2Test {

    private val lines = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            synchronized(lines) { lines.add(message) }
        }
    }

    @Before
    fun plant() = Timber.plant(tree)

    @After
    fun tearDown() {
        Timber.uproot(tree)
        RakutenReward.clearAccessToken()
    }

    // A signed-in app session (the rest of SessionManager is not used here).
    private val signedIn = Proxy.newProxyInstance(SessionManager::class.java.classLoader, arrayOf(SessionManager::class.java)) { _, method, _ ->
        when (method.name) {
            "isAuthenticated" -> true
            "fetchTokenFromEndpoint" -> "id-token"
            else -> null
        }
    } as SessionManager

    private fun logged(line: String): Boolean {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            if (synchronized(lines) { line in lines }) return true
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun anActionWaitsForTheSessionAndNeedsConsent() {
        val app = ApplicationProvider.getApplicationContext<RoomApp>()
        val env = ApiEnvGuard(object : TokenProvider2 {
            override fun getCredentials() = Env.TEST
            override fun getClientId() = ""
        })
        val gateway = GatewayUrlResolver(env, ProxyManager(app.getSharedPreferences("test", 0), env))
        val manager = RewardManager2(app, signedIn, object : Releasable { override fun release() {} }, Dispatchers.Unconfined, gateway)
        manager.init()
        // The SDK has its context once an activity of the app bound it.
        AppContainerHolder.init(app)

        // Offline: the like waits for the session, then goes out once it is online.
        RakutenReward.setRIdToken("id-token")
        manager.sendAction(ActionKeys.ActionType.LIKE, "c1")
        assertFalse(lines.contains("Reward - Log Action - LIKE - c1"))
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        assertTrue(logged("Reward - Log Action - LIKE - c1"))
        // No server here: it fails and is not kept for later.
        assertTrue(logged("Rakuten Reward: Log Error: NETWORKERROR"))

        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
        manager.sendAction(ActionKeys.ActionType.LIKE, "c2")
        assertTrue(lines.contains("Reward - Log Action - Not logged in or no consent provided"))
        assertFalse(lines.contains("Reward - Log Action - LIKE - c2"))
        RakutenReward.removeRakutenRewardListener(manager)
    }

    @Test
    fun thePortalOpensOnceTheSessionIsOnline() {
        val main = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        val rewards = ApplicationProvider.getApplicationContext<RoomApp>().roomRewardManager
        ShadowLooper.idleMainLooper()
        val screens = shadowOf(main)
        while (screens.nextStartedActivity != null) Unit
        // The app started the SDK with its sign-in token type.
        assertEquals(RakutenRewardTokentype.RID, RakutenReward.tokenType)

        // Offline: the request waits for the session.
        RakutenReward.setRIdToken("id-token")
        rewards.openRewardPortal()
        assertNull(screens.nextStartedActivity)
        // Online again, the app checks the sign-in first: signed out, it asks the user to sign in.
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        ShadowLooper.idleMainLooper()
        assertEquals(LoginActivity::class.java.name, screens.nextStartedActivity.component!!.className)

        rewards.openRewardPortal()
        val portal = screens.nextStartedActivityForResult
        assertEquals(RakutenRewardPortalActivity::class.java.name, portal.intent.component!!.className)
        assertEquals(35242, portal.requestCode)
    }
}
