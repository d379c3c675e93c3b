package com.valvilio.gap.ads.mission_core

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.model.InvalidActionDetail
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardFacadeTest {

    private class StatusRecorder : RakutenRewardListener {
        val statuses = mutableListOf<RakutenRewardSDKStatus>()
        val consentEvents = mutableListOf<String>()
        override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) { statuses.add(status) }
        override fun onUserUpdated(user: RakutenRewardUser) {}
        override fun onUnclaimedAchievement(achievement: MissionAchievementData) {}
        override fun onSDKClaimPresented(missionAchievementData: MissionAchievementData) {}
        override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {}
        override fun onSDKConsentPresented() { consentEvents.add("presented") }
        override fun onSDKConsentClosed() { consentEvents.add("closed") }
    }

    private val recorder = StatusRecorder()

    @After
    fun tearDown() {
        RakutenReward.removeRakutenRewardListener(recorder)
        RakutenReward.clearAccessToken()
    }

    @Test
    fun listenersHearEachStatusChangeOnce() {
        // The app's base activity adds itself on create, start and resume.
        RakutenReward.addRakutenRewardListener(recorder)
        RakutenReward.addRakutenRewardListener(recorder)

        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        RakutenReward.clearAccessToken()
        RakutenReward.removeRakutenRewardListener(recorder)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.TOKENEXPIRED)

        assertEquals(listOf(RakutenRewardSDKStatus.ONLINE, RakutenRewardSDKStatus.OFFLINE), recorder.statuses)
    }

    private fun logAction(code: String): RakutenRewardAPIError? {
        var result: RakutenRewardAPIError? = null
        var done = false
        RakutenReward.logAction(code, { done = true }, { result = it; done = true })
        // A sent request answers on the UI thread once the background call has failed.
        val until = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun logActionChecksTheSessionThenSends() {
        AppContainerHolder.init(ApplicationProvider.getApplicationContext())
        assertEquals(RakutenRewardAPIError.TOKENEMPTY, logAction("ROOM_LIKE"))

        RakutenReward.setTokenType(RakutenRewardTokentype.RID)
        RakutenReward.setRIdToken("token")
        assertEquals(RakutenRewardAPIError.SDKNOTACTIVE, logAction("ROOM_LIKE"))
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
        assertEquals(RakutenRewardAPIError.USER_NOT_CONSENT, logAction("ROOM_LIKE"))

        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        assertEquals(RakutenRewardAPIError.INVALIDREQUEST, logAction(""))
        // No server here: the request goes out and fails without an HTTP code.
        assertEquals(RakutenRewardAPIError.NETWORKERROR, logAction("ROOM_LIKE"))
    }

    @Test
    fun anActionRefusedUntilADayIsNotSentBeforeIt() {
        AppContainerHolder.init(ApplicationProvider.getApplicationContext())
        RakutenReward.setTokenType(RakutenRewardTokentype.RID)
        RakutenReward.setRIdToken("token")
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        val refused = LogActionResponse(invalidDetail = InvalidActionDetail(true, "2999-01-01"))
        var error: RakutenRewardAPIError? = null
        RakutenReward.onLogActionResponse("ROOM_CAPPED", Response.Builder<LogActionResponse>().code(200).set(refused).build(), null) { error = it }
        assertEquals(RakutenRewardAPIError.MISSION_REACHED_CAP, error)

        // Kept till its end: not sent again; an action refused until a past day goes out again.
        assertEquals(RakutenRewardAPIError.MISSION_REACHED_CAP, logAction("ROOM_CAPPED"))
        val ended = LogActionResponse(invalidDetail = InvalidActionDetail(true, "2001-01-01"))
        RakutenReward.onLogActionResponse("ROOM_ENDED", Response.Builder<LogActionResponse>().code(200).set(ended).build(), null, null)
        assertEquals(RakutenRewardAPIError.NETWORKERROR, logAction("ROOM_ENDED"))
    }

    @Test
    fun logoutEndsTheSession() {
        AppContainerHolder.init(ApplicationProvider.getApplicationContext())
        TokenHelper.storeRefreshToken("refresh-token")
        RakutenReward.setTokenType(RakutenRewardTokentype.RAKUTEN_AUTH)
        RewardSDKModule.setAccessToken("token", RakutenRewardTokentype.RAKUTEN_AUTH)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        RewardSDKModule.getUser().unclaimed = 3
        assertEquals(true, RakutenAuth.hasUserSignedIn())

        var loggedOut = false
        RakutenAuth.logout(object : com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback {
            override fun logoutSuccess() { loggedOut = true }
            override fun logoutFailed(e: RakutenRewardAPIError) {}
        })

        assertEquals(true, loggedOut)
        assertEquals(false, RakutenAuth.hasUserSignedIn())
        assertEquals(RakutenRewardSDKStatus.OFFLINE, RakutenReward.status)
        assertEquals(0, RakutenReward.user.unclaimed)
        // The SDK's sign-in is revoked (sent to the server) and can't be renewed any more.
        assertEquals(null, TokenHelper.getRefreshToken())
    }

    @Test
    fun httpRefusalsMapToErrorsAndStatus() {
        RakutenReward.setTokenType(RakutenRewardTokentype.RID)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        val error = com.valvilio.gap.ads.client.http.Error.UNAUTHENTICATED()

        assertEquals(RakutenRewardAPIError.INVALIDREQUEST, RakutenReward.apiErrorFor(400, error))
        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.status)
        // An ID token can't be renewed by the SDK: 401 expires the session.
        assertEquals(RakutenRewardAPIError.TOKENEXPIRE, RakutenReward.apiErrorFor(401, error))
        assertEquals(RakutenRewardSDKStatus.TOKENEXPIRED, RakutenReward.status)
        assertEquals(RakutenRewardAPIError.USER_NOT_CONSENT, RakutenReward.apiErrorFor(451, error))
        assertEquals(RakutenRewardSDKStatus.USER_NOT_CONSENT, RakutenReward.status)

        assertEquals(RakutenRewardSDKStatus.APPCODEINVALID, RakutenReward.sessionStatusFor(400))
        assertEquals(RakutenRewardSDKStatus.OFFLINE, RakutenReward.sessionStatusFor(null))
    }

    private fun answerConsent(button: Int): RakutenRewardConsentStatus? {
        var result: RakutenRewardConsentStatus? = null
        RakutenReward.requestForConsent { result = it }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        val until = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun consentCountsOnlyOnceTheServerRecordedIt() {
        RewardSDKActivityModule.onActivityCreate(Robolectric.buildActivity(Activity::class.java).setup().get())
        RakutenReward.setRIdToken("token")
        RakutenReward.addRakutenRewardListener(recorder)

        assertEquals(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED, answerConsent(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(listOf("presented", "closed"), recorder.consentEvents)
        // Agreeing sends the consent; with no server to record it, it is not provided.
        assertEquals(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED, answerConsent(DialogInterface.BUTTON_POSITIVE))
        RewardSDKActivityModule.onActivityDestroy()
    }
}
