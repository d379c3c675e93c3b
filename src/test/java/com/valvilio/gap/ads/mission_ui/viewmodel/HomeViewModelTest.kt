package com.valvilio.gap.ads.mission_ui.viewmodel

import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The portal home tab's ad URL: the configured wall page plus the session's values, encoded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {

    @Test
    fun loadAdPublishesTheWallUrlWithTheSessionValuesInOrder() {
        RewardSDKAdModule.wall = "https://ads.test/wall?src=sdk"
        RewardSDKApiInfoModule.appCode = "app code"
        RewardSDKApiInfoModule.adid = "ad-1"
        RewardSDKApiInfoModule.appName = "com.example.app"

        val viewModel = HomeViewModel()
        viewModel.loadAd()

        assertEquals(
            "https://ads.test/wall?src=sdk&appcode=app%20code&adid=ad-1&appname=com.example.app&sdkver=7.0.1",
            viewModel.loadWebAd.value
        )
    }
}
