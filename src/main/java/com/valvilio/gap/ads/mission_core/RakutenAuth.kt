package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.client.RewardRequestSender
import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import kotlinx.coroutines.Dispatchers
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.usecase.MemberInfoUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The member's sign-in as the SDK holds it: whether there is one, the member's points and rank,
 * and signing out.
 */
object RakutenAuth {

    /** Signed in through the SDK: its own sign-in token type, with a token at hand. */
    fun hasUserSignedIn(): Boolean =
        RewardSDKModule.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH && RewardSDKApiInfoModule.token.isNotEmpty()

    /**
     * Ends the SDK session on this device: the token goes and the user is reset to a blank,
     * signed-out one (status OFFLINE). An app-given ID token has nothing to revoke on the server.
     */
    fun logout(callback: LogoutResultCallback?) {
        // The SDK's own sign-in is revoked at the server and its refresh token forgotten, so no
        // renewal brings it back.
        if (hasUserSignedIn()) {
            TokenHelper.getRefreshToken()?.let { refreshToken ->
                AuthClient(ApiCallUseCase(), Dispatchers.IO).logout(refreshToken)
                TokenHelper.storeRefreshToken("")
            }
        }
        RewardSDKApiInfoModule.token = ""
        MemberInfoUseCase.resetUserState()
        callback?.logoutSuccess()
    }

    /**
     * The name the member last signed in to the SDK with, as its sign-in stored it; null before
     * any sign-in or while signed out.
     */
    fun getUserName(): String? =
        if (hasUserSignedIn()) {
            AppContainerHolder.get().preferences().getStringValue("rakuten.rewardsdk.auth.user.name")?.ifEmpty { null }
        } else {
            null
        }

    /** The member's points and rank; missing values read as 0 points and rank 1. */
    suspend fun getUserInfo(): Result<RakutenAuthUserInfo> {
        RakutenReward.preCheckError()?.let { return Failed(it) }
        return suspendCoroutine { continuation ->
            RewardRequestSender.sendGetUserInfoRequest(
                RewardSDKApiInfoModule.requestInfo(),
                { response ->
                    val info = response.get() as RakutenAuthUserInfo?
                    continuation.resume(Success(info ?: RakutenAuthUserInfo()))
                },
                { response, error ->
                    continuation.resume(Failed(RakutenReward.apiErrorFor(response?.code, error)))
                }
            )
        }
    }
}
