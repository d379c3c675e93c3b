package com.valvilio.gap.ads.mission_ui.api.activity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.gap.ads.mission_ui.R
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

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
    }
}
