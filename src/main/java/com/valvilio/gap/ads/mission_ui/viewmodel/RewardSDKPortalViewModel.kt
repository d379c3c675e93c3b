/*
 * Holds the state behind a reward portal screen: point balances, the unclaimed-item count and its
 * banner text, the sorted unclaimed list and a fullscreen loading flag, all exposed through
 * observable fields and LiveData. Fetches run in viewModelScope coroutines and write their results
 * into these observables, falling back to zero or null on Failed. The loading flag is driven by a
 * shared counter: claimUiClosed starts it at one and raises the flag, updateUnclaimlist adds one
 * while it exists, and each finished fetch or the countdown subtracts one, clearing the flag only
 * at zero.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardCoroutine
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.RakutenRewardUnclaimFragment
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardSDKPortalViewModel : ViewModel() {

    companion object {
        @Deprecated("")
        private const val LOADING_TIME: Long = 2000
    }

    /**
     * Null means no loading session is active, so increments do nothing and stopLoading leaves the
     * flag untouched.
     */
    private var count: AtomicInteger? = null
    private var rakutenAuthUserInfo: RakutenAuthUserInfo? = null
    val unclaimItemNumber: ObservableInt = ObservableInt(0)
    val unclaimMessage: ObservableField<String> = ObservableField()
    val rewardPoint: ObservableInt = ObservableInt(0)
    val unclaimItems: MutableLiveData<Pair<List<MissionAchievementData>, RakutenRewardUnclaimFragment.SortOrder>?> =
        MutableLiveData()
    val unclaimSuccess: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Computed once, on first access, so a later sign-in does not change it for this instance.
     */
    val rakutenAuthRowVisibility: Int by lazy {
        if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH && RakutenAuth.hasUserSignedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    /**
     * Replaced whole by setRemoteResources; updateUnclaimNumber reads its banner format string
     * from here.
     */
    private var remoteResource = HashMap<String, String>()
    val totalRakutenPoint: ObservableLong = ObservableLong(0)
    private val _fullscreenLoadIndicator: MutableLiveData<Boolean> = MutableLiveData()
    private var sortOrder = RakutenRewardUnclaimFragment.SortOrder.SORT_NEW
    private val unclaimData = arrayListOf<MissionAchievementData>()

    private fun startLoadingCountdown() {
        viewModelScope.launch {
            delay(LOADING_TIME)
            stopLoading()
        }
    }

    private fun stopLoading() {
        // A null counter yields -1, which never matches zero. Example: claimUiClosed sets 1,
        // updateUnclaimlist raises it to 2, the fetch finishing drops it to 1, and the countdown
        // drops it to 0, which clears the flag.
        if ((count?.decrementAndGet() ?: -1) == 0) {
            _fullscreenLoadIndicator.value = false
            // Dropping the counter makes any later stopLoading call a no-op until a new session
            // starts.
            count = null
        }
    }

    private fun updateUnclaimNumber(unclaim: Int) {
        unclaimItemNumber.set(unclaim)
        // With no banner key the format string is empty, so the message is empty. Locale.ENGLISH
        // fixes how the count is formatted.
        unclaimMessage.set(
            String.format(
                Locale.ENGLISH,
                remoteResource.get("portal_claim_points_banner") ?: "",
                unclaim
            )
        )
    }

    fun claimUiClosed(status: RakutenRewardClaimStatus) {
        if (status == RakutenRewardClaimStatus.SUCCESS) {
            // A fresh counter of one stands for the countdown itself; any status other than
            // SUCCESS leaves the flag alone.
            count = AtomicInteger(1)
            _fullscreenLoadIndicator.value = true
            startLoadingCountdown()
        }
    }

    @VisibleForTesting
    fun decrementCount() {
        stopLoading()
    }

    fun getFullscreenLoadIndicator(): LiveData<Boolean> = _fullscreenLoadIndicator

    fun getRakutenAuthUserInfo() {
        // The null check stops repeat fetches once one has succeeded; a Failed result leaves it
        // null, so a later call tries again.
        if ((RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH) && RakutenAuth.hasUserSignedIn() && rakutenAuthUserInfo == null) {
            viewModelScope.launch {
                when (val data = RakutenAuth.getUserInfo()) {
                    is Failed -> {
                        totalRakutenPoint.set(0)
                    }

                    is Success -> {
                        rakutenAuthUserInfo = data.data
                        totalRakutenPoint.set(data.data.points)
                    }
                }
            }
        }
    }

    fun getUserName(): String? = RakutenAuth.getUserName()

    @VisibleForTesting
    fun incrementCount() {
        count?.incrementAndGet()
    }

    fun setRemoteResources(resources: HashMap<String, String>) {
        remoteResource = resources
    }

    fun sortUnclaim(order: RakutenRewardUnclaimFragment.SortOrder) {
        // An empty list is not sorted, but the order is still stored and the list is still
        // published.
        if (unclaimData.isNotEmpty()) {
            when (order) {
                // Items with the same achievedDate fall back to name order, so ties are listed
                // alphabetically in both orders.
                RakutenRewardUnclaimFragment.SortOrder.SORT_NEW -> unclaimData.sortWith(
                    // multi-level sorting: ascending order of Name (secondary sort) after descending order of Date (primary sort)
                    compareByDescending<MissionAchievementData> { it.achievedDate }
                        .thenBy { it.name }
                )

                RakutenRewardUnclaimFragment.SortOrder.SORT_OLD -> unclaimData.sortWith(
                    // multi-level sorting: ascending order of Name (secondary sort) after ascending order of Date (primary sort)
                    compareBy<MissionAchievementData> { it.achievedDate }
                        .thenBy { it.name }
                )

                else -> {

                }
            }

        }
        // Remembered so that updateUnclaimlist sorts newly fetched items in the order last chosen.
        sortOrder = order
        unclaimItems.value = Pair(unclaimData, order)
    }

    fun unclaimError() {
        unclaimSuccess.value = false
    }

    fun updateMemberInfo() {
        viewModelScope.launch {
            when (val memberData =
                RakutenRewardCoroutine.memberInfo()) {
                is Failed -> {
                    rewardPoint.set(0)
                    updateUnclaimNumber(0)
                }

                is Success -> {
                    rewardPoint.set(memberData.data.point)
                    updateUnclaimNumber(memberData.data.unclaimed)
                }
            }
        }
    }

    /**
     * Sets the values directly, with no fetch, for callers that already hold the numbers.
     */
    fun updateMemberOnlyInfo(point: Int, unclaim: Int) {
        rewardPoint.set(point)
        updateUnclaimNumber(unclaim)
    }

    fun updateUnclaimlist() {
        // Counted before the launch, so the session includes this fetch before its completion
        // subtracts one.
        count?.incrementAndGet()
        viewModelScope.launch {
            when (val items =
                RakutenRewardCoroutine.getUnclaimedItems()) {
                is Failed -> {
                    // A null list together with unclaimSuccess false tells observers the fetch
                    // failed; stopLoading still runs so the flag can clear.
                    unclaimItems.value = null
                    unclaimSuccess.value = false
                    stopLoading()
                }

                is Success -> {
                    // Clearing and refilling keeps the same list instance, and sortUnclaim then
                    // publishes it in the stored order.
                    unclaimData.clear()
                    unclaimData.addAll(items.data)
                    sortUnclaim(sortOrder)
                    unclaimSuccess.value = true
                    stopLoading()
                }
            }
        }
    }
}
