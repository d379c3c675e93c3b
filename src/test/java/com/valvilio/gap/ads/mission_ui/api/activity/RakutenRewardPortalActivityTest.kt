package com.valvilio.gap.ads.mission_ui.api.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.ui.fragment.components.home.CurrentPointFragment
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardHomeFragment
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardMissionFragment
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardMoreFragment
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The portal opens on its home tab; the bottom bar moves between the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RakutenRewardPortalActivityTest {

    @Test
    fun opensOnHomeAndTheBarMovesBetweenTabs() {
        val portal = Robolectric.buildActivity(RakutenRewardPortalActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(PortalTab.HOME, portal.currentTab)
        assertTrue(portal.supportFragmentManager.findFragmentById(R.id.rakutenreward_portal_container) is RakutenRewardHomeFragment)

        val shown = mapOf(
            PortalTab.MISSIONS to RakutenRewardMissionFragment::class.java,
            PortalTab.UNCLAIM to RakutenRewardUnclaimFragment::class.java,
            PortalTab.MORE to RakutenRewardMoreFragment::class.java
        )
        for ((tab, fragment) in shown) {
            portal.findViewById<BottomNavigationView>(R.id.rakutenreward_portal_tabs).selectedItemId = tab.index
            ShadowLooper.idleMainLooper()
            assertEquals(tab, portal.currentTab)
            assertTrue(fragment.isInstance(portal.supportFragmentManager.findFragmentById(R.id.rakutenreward_portal_container)))
        }

        // The more tab's first row opens the point history.
        portal.findViewById<RecyclerView>(R.id.rakutenreward_morelist).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(RakutenRewardPointActivity::class.java.name, shadowOf(portal).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun homeShowsThePointsAndItsUnclaimedBannerOpensTheUnclaimedTab() {
        val controller = Robolectric.buildActivity(RakutenRewardPortalActivity::class.java).setup()
        val portal = controller.get()
        ShadowLooper.idleMainLooper()
        val home = portal.supportFragmentManager.findFragmentById(R.id.rakutenreward_portal_container)!!
        assertTrue(home.childFragmentManager.findFragmentById(R.id.rakutenreward_home_currentpoint) is CurrentPointFragment)

        portal.findViewById<View>(R.id.rakutenreward_unclaimsheet).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PortalTab.UNCLAIM, portal.currentTab)
        val events = portal.eventTrackingViewModel.cache.map { it.name to it.getExtras()["from"] }
        assertEquals(listOf("openHomePage" to null, "goToUnclaimPage" to "home", "openUnclaimPage" to null), events)

        // The cached events go out when the portal pauses.
        controller.pause()
        assertTrue(portal.eventTrackingViewModel.cache.isEmpty())
    }

    @Test
    fun aClaimedMissionCoversThePortalUntilItsListsAreReadAgain() {
        val portal = Robolectric.buildActivity(RakutenRewardPortalActivity::class.java).setup().get()
        val loading = portal.findViewById<View>(R.id.rakutenreward_portal_loading)
        val mission = MissionAchievementData("Like", null, null, "ROOM_LIKE", false, "2026-12-01", 5, 1L, null)
        portal.onSDKClaimClosed(mission, RakutenRewardClaimStatus.FAIL)
        assertEquals(View.GONE, loading.visibility)

        portal.onSDKClaimClosed(mission, RakutenRewardClaimStatus.SUCCESS)
        assertEquals(View.VISIBLE, loading.visibility)
        // At least 2 s, and until the unclaimed list has answered (no server here: it fails).
        val until = System.currentTimeMillis() + 20_000
        while (loading.visibility == View.VISIBLE && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        assertEquals(View.GONE, loading.visibility)
    }
}
