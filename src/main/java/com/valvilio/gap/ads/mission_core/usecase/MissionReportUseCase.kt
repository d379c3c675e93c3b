package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.model.ActionMissionResponse
import com.valvilio.gap.ads.mission_core.api.model.InvalidActionDetail
import com.valvilio.gap.ads.mission_core.api.model.MemberLiteResponse
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.database.data.InvalidActionEntry
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.LifecycleScopedService
import com.valvilio.gap.ads.mission_core.dto.DisplayType
import com.valvilio.gap.ads.mission_core.modules.coroutine.PresentUiModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * MissionReportUseCase - Handles internal mission reporting operations.
 *
 * Handles achievements from action mission responses, checks and stores invalid actions
 * through [InvalidActionHelper], and updates the user from member lite responses.
 */
internal class MissionReportUseCase(
    val reportModule: PresentUiModule,
    val invalidActionHelper: InvalidActionHelper
) {

    /**
     * Nothing happens unless success is exactly true and data is non-null; a null success counts
     * as failure.
     */
    fun handleAchievement(success: Boolean?, data: ActionMissionResponse?) {
        val actionMissionResponse = data
        if(success == true && actionMissionResponse != null) {
            val missionAchievedDto = actionMissionResponse.missionAchievedDto
            val missionAchievementData = actionMissionResponse.missionAchievementData
            // The unclaimed achievement is stored even for NODISPLAY; only the reward UI and the
            // present-UI report are skipped.
            RewardSDKModule.updateUnclaimedAchievement(missionAchievementData)
            if (missionAchievedDto.displayType != DisplayType.NODISPLAY) {
                // update achieve ui
                RewardSDKActivityModule.showRewardUI(missionAchievedDto)
                // report present ui
                if(RakutenRewardConfig.isUiEnabled()) {
                    // The report needs UI enabled and a non-null url. It runs in the
                    // lifecycle-scoped coroutine, so this function returns without waiting for it.
                    missionAchievedDto.url?.let {
                        AppContainerHolder.appContainer.get(LifecycleScopedService::class.java).scope().launch {
                            reportModule.reportPresentUi(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether the invalid status of an action based on its [actionId] has expired.
     * @param actionId The unique identifier of the action.
     * @return `false` while a stored invalid-action entry is still within its `till` time,
     * `true` otherwise (no entry, no `till`, or `till` has passed).
     */
    suspend fun checkInvalidActionExpired(actionId: String) : Boolean {
        val entry = invalidActionHelper.loadInvalidAction(actionId)
        // With no stored entry or a null till, the action counts as expired and true is returned.
        entry?.till?.let { till ->
            val now = Calendar.getInstance()
            val invalidUntil = Calendar.getInstance().apply {
                timeInMillis = till
            }
            // Equal times count as still invalid. For example, with till 1000, a now of 1000 gives
            // false and a now of 1001 gives true.
            if (!now.after(invalidUntil)) {
                // Still invalid
                return false
            }
        }
        return true
    }

    /**
     * Stores an action as invalid when the API result marks it so.
     * @param actionId The unique identifier of the action.
     * @param detail The API result information concerning this action, including `till`
     * timestamp to determine if the action is still "blacklisted" in the local DB.
     */
    suspend fun saveInvalidAction(actionId: String, detail: InvalidActionDetail?) {
        // An entry is stored only when invalidAction is exactly true; a null detail or a null or
        // false flag stores nothing.
        if (detail?.invalidAction == true) {
            invalidActionHelper.insertInvalidAction(
                InvalidActionEntry(
                    actionId = actionId,
                    till = detail.invalidTill
                )
            )
        }
    }

    /**
     * Use result from /member/lite to update the [RakutenRewardUser].
     */
    fun updateUserFromMemberLite(lite: MemberLiteResponse?) {
        if(lite != null) {
            // Only point and achievementList are carried over from the current user. unclaimed
            // keeps the blank value when lite.unclaimed is null.
            val newUser = RakutenRewardUser.createBlankUser()
            // update user
            newUser.point = RewardSDKModule.getUser().point
            lite.unclaimed?.let { unclaimed ->
                newUser.unclaimed = unclaimed.toInt()
            }
            newUser.signin = true
            newUser.setAchievementList(RewardSDKModule.getUser().achievementList)
            RewardSDKModule.updateSDKUser(newUser)
        }
    }
}
