package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.client.MissionListRequestSender
import com.valvilio.gap.ads.mission_core.api.client.PointHistoryRequestSender
import com.valvilio.gap.ads.mission_core.api.client.RewardRequestSender
import com.valvilio.gap.ads.mission_core.api.client.UnclaimRequestSender
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.model.MissionResponse
import com.valvilio.gap.ads.mission_core.api.model.PointHistoryResponse
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.api.model.UnclaimResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPoint
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.usecase.MemberInfoUseCase
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The portal's reads of the current session as suspend calls: member info, missions, unclaimed
 * achievements and point history. Each fails at once when the session can't make calls, and a
 * refused call fails with the error its HTTP code stands for.
 */
object RakutenRewardCoroutine {

    suspend fun memberInfo(): Result<RakutenRewardUser> =
        request(RewardRequestSender::sendMemberInfoRequest) { response ->
            // The user the SDK keeps is updated as a session start would.
            (response.get() as MemberInfoResponse?)?.let { MemberInfoUseCase.applyMemberInfo(it) }
        }

    suspend fun getMissions(): Result<List<MissionData>> =
        request(MissionListRequestSender::sendMissionListProgressRequest) { response ->
            (response.get() as MissionResponse?)?.let { body -> body.content.orEmpty().map { it.missionData } }
        }

    suspend fun getUnclaimedItems(): Result<List<MissionAchievementData>> =
        request(UnclaimRequestSender::requestUnclaim) { response ->
            (response.get() as UnclaimResponse?)?.let { body -> body.content.orEmpty().map { it.missionAchievementData } }
        }

    suspend fun getPointHistory(): Result<RakutenRewardPointHistory> =
        request(PointHistoryRequestSender::requestPointHistory) { response ->
            (response.get() as PointHistoryResponse?)?.let { body ->
                RakutenRewardPointHistory(body.content.orEmpty().map {
                    RakutenRewardPoint((it.points ?: 0L).toInt(), it.month.orEmpty())
                })
            }
        }

    /**
     * Sends one request of the session and waits for its answer; a reply without a body is an
     * UNKNOWN failure.
     */
    private suspend fun <T> request(
        send: (RewardRequestInfo, ((Response<*>) -> Unit)?, ((Response<*>?, Error) -> Unit)?) -> Unit,
        attempt: Int = 0,
        read: (Response<*>) -> T?
    ): Result<T> {
        RakutenReward.preCheckError()?.let { return Failed(it) }
        val result: Result<T> = suspendCancellableCoroutine { continuation ->
            send(RewardSDKApiInfoModule.requestInfo(), { response ->
                val data = read(response)
                if (continuation.isActive) {
                    continuation.resume(if (data != null) Success(data) else Failed(RakutenRewardAPIError.UNKNOWN))
                }
            }, { response, error ->
                if (continuation.isActive) {
                    continuation.resume(Failed(RakutenReward.apiErrorFor(response?.code, error)))
                }
            })
        }
        // A refused sign-in token of the SDK's own is renewed and the call made again (up to 3 times).
        if (result == Failed(RakutenRewardAPIError.TOKENEXPIRE) && RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH) {
            @Suppress("UNCHECKED_CAST")
            return ApiCallUseCase().retryWithTokenRenewal(HttpURLConnection.HTTP_UNAUTHORIZED, attempt) {
                request(send, it, read)
            } as Result<T>
        }
        return result
    }
}
