package unnamed

import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPortalActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity
import org.junit.After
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

    @After
    fun tearDown() = RakutenReward.clearAccessToken()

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
