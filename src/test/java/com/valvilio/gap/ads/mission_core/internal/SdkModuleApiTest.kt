package com.valvilio.gap.ads.mission_core.internal

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.ui.claim.MissionClaimDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkModuleApiTest {

    private val events = mutableListOf<String>()
    private val recorder = object : RakutenRewardListener {
        override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {}
        override fun onUserUpdated(user: RakutenRewardUser) {}
        override fun onUnclaimedAchievement(achievement: MissionAchievementData) {}
        override fun onSDKClaimPresented(missionAchievementData: MissionAchievementData) { events.add("presented ${missionAchievementData.action}") }
        override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) { events.add("closed $status") }
        override fun onSDKConsentPresented() {}
        override fun onSDKConsentClosed() {}
    }

    @After
    fun tearDown() {
        RakutenReward.removeRakutenRewardListener(recorder)
        RakutenReward.clearAccessToken()
        RewardSDKActivityModule.onActivityDestroy()
    }

    @Test
    fun claimShowsTheClaimScreenUntilTheRequestAnswers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContainerHolder.init(activity)
        RewardSDKActivityModule.onActivityCreate(activity)
        RakutenReward.setRIdToken("token")
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        RakutenReward.addRakutenRewardListener(recorder)
        val mission = MissionAchievementData("Like", null, null, "ROOM_LIKE", false, "2026-12-01", 5, 1L, null)

        SdkModuleApi.claim(mission)
        // Only the screen comes up; the request's answer waits in the main looper.
        activity.supportFragmentManager.executePendingTransactions()
        val claim = activity.supportFragmentManager.findFragmentByTag("MissionClaim") as MissionClaimDialogFragment
        // Not to be closed while the claim is pending.
        assertEquals(false, claim.isCancelable)

        // No server here: the request fails and the screen turns into the failure.
        val until = System.currentTimeMillis() + 20_000
        while (RewardSDKActivityModule.claimFlow?.status == RakutenRewardClaimStatus.NOTYET && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(RakutenRewardClaimStatus.FAIL, claim.getClaimView().status)
        assertTrue(claim.isCancelable)

        claim.getClaimView().binding.closeImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("presented ROOM_LIKE", "closed FAIL"), events)
        assertNull(RewardSDKActivityModule.claimFlow)
    }
}
