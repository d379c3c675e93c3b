package com.valvilio.gap.ads.mission_core.usecase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.api.model.ActionMissionResponse
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.dto.DisplayType
import com.valvilio.gap.ads.mission_core.modules.coroutine.PresentUiModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.service.impl.ReportServiceV3
import com.valvilio.gap.ads.mission_core.ui.achieved.BannerStyle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A logged action achieved a mission: the SDK's banner shows it over the app's screen, then goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MissionReportUseCaseTest {
    private val mission = MissionAchievementData("Like 3 items", null, null, "ROOM_LIKE", false, "2026-12-15", 5, 1, null)

    @After
    fun tearDown() {
        RewardSDKActivityModule.onActivityDestroy()
    }

    private fun banner(activity: Activity): BannerStyle? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerStyle>().firstOrNull()
    }

    @Test
    fun anAchievedMissionShowsTheBannerUntilItCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContainerHolder.init(ApplicationProvider.getApplicationContext())
        RewardSDKActivityModule.onActivityCreate(activity)
        RewardSDKModule.setUser(RakutenRewardUser.createBlankUser())
        val preferences = AppContainerHolder.appContainer.preferences()
        val report = MissionReportUseCase(PresentUiModule(ReportServiceV3(), ApiCallUseCase()), InvalidActionHelper(preferences))

        // The app shows this one itself: the listeners hear of it, no banner.
        report.handleAchievement(true, ActionMissionResponse(mission, DisplayType.NODISPLAY))
        assertNull(banner(activity))
        assertEquals(listOf(mission), RewardSDKModule.getUser().achievementList)

        report.handleAchievement(true, ActionMissionResponse(mission))
        val shown = banner(activity)!!
        assertEquals("Mission complete!", (shown.initialView as TextView).text.toString())
        assertEquals("Like 3 items: 5 points", (shown.replacementView as TextView).text.toString())

        // It drops in, holds, swaps to the mission's points and closes after a while.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, shown.replacementView.visibility)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertNull(banner(activity))
    }
}
