package com.valvilio.gap.ads.mission_core.usecase

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A refused reward call: which refusals renew the SDK sign-in's token and run the call again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiCallUseCaseTest {
    private val useCase = ApiCallUseCase()
    private var reruns = 0
    private val rerun: suspend (Int) -> Any? = { reruns++; Success(Unit) }

    @After
    fun tearDown() {
        RakutenReward.clearAccessToken()
        RakutenReward.setTokenType(RakutenRewardTokentype.RID)
    }

    // Renewal answers on the UI thread, so the looper turns while the call waits.
    private fun retry(code: Int?, count: Int): Any? {
        val call = CoroutineScope(Dispatchers.IO).async { useCase.retryWithTokenRenewal(code, count, rerun) }
        val until = System.currentTimeMillis() + 20_000
        while (!call.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return call.getCompleted()
    }

    @Test
    fun refusalsMapToErrorsAndAnAppTokenExpires() {
        assertEquals(Failed(RakutenRewardAPIError.UNKNOWN), retry(null, 0))
        assertEquals(Failed(RakutenRewardAPIError.INVALIDREQUEST), retry(400, 0))
        assertEquals(Failed(RakutenRewardAPIError.NETWORKERROR), retry(500, 0))

        // The app's ID token is renewed by the app: the session expires so that it does.
        RewardSDKModule.setAccessToken("id-token", RakutenRewardTokentype.RID)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        assertEquals(Failed(RakutenRewardAPIError.TOKENEXPIRE), retry(401, 0))
        assertEquals(RakutenRewardSDKStatus.TOKENEXPIRED, RakutenReward.status)
        assertEquals(0, reruns)
    }

    @Test
    fun theSdkSignInIsRenewedAtMostThreeTimes() {
        AppContainerHolder.init(ApplicationProvider.getApplicationContext())
        RewardSDKModule.setAccessToken("auth-token", RakutenRewardTokentype.RAKUTEN_AUTH)
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        assertEquals(Failed(RakutenRewardAPIError.TOKENEXPIRE), retry(401, 3))
        assertEquals(RakutenRewardSDKStatus.ONLINE, RakutenReward.status)

        // Nothing to renew with: the session expires and the call is not made again.
        TokenHelper.storeRefreshToken("")
        assertEquals(Failed(RakutenRewardAPIError.TOKENEXPIRE), retry(401, 0))
        assertEquals(RakutenRewardSDKStatus.TOKENEXPIRED, RakutenReward.status)

        // A stored sign-in is renewed at the server; with none here the renewal fails alike.
        TokenHelper.storeRefreshToken("refresh-token")
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        assertEquals(Failed(RakutenRewardAPIError.TOKENEXPIRE), retry(401, 0))
        assertEquals(RakutenRewardSDKStatus.TOKENEXPIRED, RakutenReward.status)
        assertEquals(0, reruns)
        TokenHelper.storeRefreshToken("")
    }
}
