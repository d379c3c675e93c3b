package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKAdModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.resource.RewardStringResource
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

/**
 * MemberInfoUseCase - Handles business logic for member info operations.
 *
 * This usecase manages:
 * - Applying member info responses to SDK module state
 * - Handling sign out (reset user state)
 *
 * Single Responsibility: Member info state management only.
 */
object MemberInfoUseCase {

    /**
     * Apply member info response to SDK module state.
     * Updates user data, ad URLs, and SDK status.
     *
     * @param response The member info API response
     * @return Updated RakutenRewardUser with new points
     */
    fun applyMemberInfo(response: MemberInfoResponse): RakutenRewardUser {
        // The user is built from scratch, so fields missing from the response keep the defaults
        // instead of earlier values. Unlike updateUserFromMemberLite, achievements are not carried
        // over.
        val newUser = RakutenRewardUser()

        // Update user points
        response.currentPoints?.let {
            newUser.point = it.toInt()
        }

        // Update unclaimed points
        response.unclaimedPoints?.let {
            newUser.unclaimed = it.toInt()
        }

        // User is signed in
        newUser.signin = true

        // Update ad URLs in ad module
        response.wallUrl?.let { RewardSDKAdModule.wall = it }
        // Each ad URL is replaced only when present; a null in the response leaves the earlier
        // value in place.
        response.fullScreenUrl?.let { RewardSDKAdModule.fullscreen = it }
        response.adBanner50Url?.let { RewardSDKAdModule.setAdBanner50Url(it) }
        response.adBanner250Url?.let { RewardSDKAdModule.setAdBanner250Url(it) }
        response.poikatsuUrl?.let { RewardSDKAdModule.setPoikatsuUrl(it) }
        response.spsEnabled?.let { RewardSDKAdModule.setSpsEnabled(it) }

        // Update SDK status and user
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.ONLINE)
        RewardSDKModule.updateSDKUser(newUser)

        // Update translations if provided
        response.translationsUrl?.let { RewardStringResource.INSTANCE.updateUrlMap(it) }

        return newUser
    }

    /**
     * Reset user state on sign out.
     * Sets user to blank state and marks SDK as offline.
     */
    fun resetUserState() {
        // Here the user goes through setUser and the status is assigned directly, not through
        // updateSDKUser and updateSDKStatus as in applyMemberInfo.
        val blankUser = RakutenRewardUser.createBlankUser()
        RewardSDKModule.setUser(blankUser)
        RewardSDKModule.status = RakutenRewardSDKStatus.OFFLINE
    }
}
