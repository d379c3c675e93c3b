package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_ui.observer.EventTrackingObserver
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab
import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel
import java.util.Locale

/**
 * What the portal's tab fragments find in their host: the portal and event view models, the SDK's
 * texts, and the tab shown, which they may move.
 */
abstract class AbstractPortalActivity : RakutenRewardBaseAppCompatActivity() {

    val viewModel: RewardSDKPortalViewModel by viewModels()

    val eventTrackingViewModel: EventTrackingViewModel by viewModels()

    /**
     * The SDK's texts in the device language, as the last member info named them; the view model
     * gets the same map for the texts it builds.
     */
    val remoteResources: HashMap<String, String> by lazy {
        RewardStringResource.INSTANCE.getStringResources(Locale.getDefault()).also {
            viewModel.setRemoteResources(it)
        }
    }

    var currentTab: PortalTab = PortalTab.HOME
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The events the portal's pages cache go out each time the portal pauses.
        EventTrackingObserver.bindActivity(this, eventTrackingViewModel)
    }

    fun moveTab(tab: PortalTab) {
        currentTab = tab
        eventTrackingViewModel.cacheEvent(eventTrackingViewModel.getOpenPageEventName(tab.index))
        showTab(tab)
    }

    /** A claimed mission leaves the unclaimed list and adds to the points, so both are read again. */
    override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {
        viewModel.claimUiClosed(status)
        if (status == RakutenRewardClaimStatus.SUCCESS) {
            viewModel.updateUnclaimlist()
            viewModel.updateMemberInfo()
        }
    }

    /** The member's points and unclaimed count as the SDK last read them (a session started after the portal). */
    override fun onUserUpdated(user: RakutenRewardUser) {
        viewModel.updateMemberOnlyInfo(user.point, user.unclaimed)
    }

    // Puts the tab's fragment on screen and marks the tab as selected.
    protected abstract fun showTab(tab: PortalTab)
}
