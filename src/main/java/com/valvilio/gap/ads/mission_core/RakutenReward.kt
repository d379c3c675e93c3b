package com.valvilio.gap.ads.mission_core

import android.app.AlertDialog
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.client.ConsentProvider
import com.valvilio.gap.ads.mission_core.api.client.LogActionClient
import com.valvilio.gap.ads.mission_core.api.client.RewardRequestSender
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse
import com.valvilio.gap.ads.mission_core.api.model.MemberInfoResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.usecase.MemberInfoUseCase
import com.valvilio.gap.ads.mission_core.usecase.MissionReportUseCase
import com.valvilio.gap.ads.mission_core.usecase.ApiCallUseCase
import com.valvilio.gap.ads.mission_core.service.impl.ReportServiceV3
import com.valvilio.gap.ads.mission_core.modules.coroutine.PresentUiModule
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.database.helpers.InvalidActionHelper
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection

/**
 * The SDK's entry point for the app: the session token, the session's status and user, the
 * listeners, and logging the user's actions.
 */
object RakutenReward {
    private const val TAG = "RakutenReward"

    // The server's answer when the member has not consented yet.
    private const val HTTP_USER_NOT_CONSENT = 451

    private val missionReport by lazy {
        val preferences = AppContainerHolder.appContainer.preferences()
        MissionReportUseCase(PresentUiModule(ReportServiceV3(), ApiCallUseCase()), InvalidActionHelper(preferences))
    }

    val status: RakutenRewardSDKStatus
        get() = RewardSDKModule.status

    val tokenType: RakutenRewardTokentype
        get() = RewardSDKModule.tokenType

    val user: RakutenRewardUser
        get() = RewardSDKModule.getUser()

    fun setTokenType(type: RakutenRewardTokentype) {
        RewardSDKModule.tokenType = type
    }

    /** The ID token the app got for the SDK; used from the next call on. */
    fun setRIdToken(token: String) {
        RewardSDKModule.setAccessToken(token, RakutenRewardTokentype.RID)
    }

    fun setRz(cookie: String) {
        RewardSDKApiInfoModule.rz = cookie
    }

    /** Drops the token; the session is OFFLINE until a new token starts it again. */
    fun clearAccessToken() {
        RewardSDKApiInfoModule.token = ""
        RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.OFFLINE)
    }

    /** Closes the claim screen once its result shows, e.g. when the user leaves for the host app. */
    fun forceClaimClose() {
        RewardSDKActivityModule.claimFlow?.closeClaim()
    }

    fun addRakutenRewardListener(listener: RakutenRewardListener) {
        RewardSDKModule.addListener(listener)
    }

    fun removeRakutenRewardListener(listener: RakutenRewardListener) {
        RewardSDKModule.removeListener(listener)
    }

    /**
     * Opens the session: reads member info with the current token. Success makes the status ONLINE
     * (through MemberInfoUseCase); a refusal sets the status its HTTP code stands for.
     */
    fun startSession() {
        if (RewardSDKApiInfoModule.token.isEmpty()) {
            RewardSdkLog.w("No token set. Please set a token before starting the session.")
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.OFFLINE)
            return
        }
        RewardRequestSender.sendMemberInfoRequest(
            RewardSDKApiInfoModule.requestInfo(),
            { response ->
                val member = response.get() as MemberInfoResponse?
                if (member != null) {
                    MemberInfoUseCase.applyMemberInfo(member)
                } else {
                    RewardSdkLog.w("Member Info null response")
                    RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.OFFLINE)
                }
            },
            { response, error ->
                RewardSdkLog.w("Failed Update MemberInfo. Network error: ${response?.code ?: -1}, exception: ${error.message}")
                RewardSDKModule.updateSDKStatus(sessionStatusFor(response?.code))
            }
        )
    }

    /**
     * Asks the member, on the bound activity in front, to agree to the reward terms. Agreeing sends
     * the consent to the server; once it is recorded the session starts again. [onResult] gets
     * CONSENT_PROVIDED only when the server recorded it: a refusal, a failed request or no activity
     * to ask on all give CONSENT_NOT_PROVIDED.
     */
    fun requestForConsent(onResult: (RakutenRewardConsentStatus) -> Unit) {
        val activity = RewardSDKActivityModule.currentActivity
        if (activity == null || activity.isFinishing) {
            RewardSdkLog.w("No activity to ask for consent on.")
            onResult(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.rakutenrewardsdk_consent_title)
            .setMessage(R.string.rakutenrewardsdk_consent_message)
            .setPositiveButton(R.string.rakutenrewardsdk_consent_agree) { _, _ ->
                ConsentProvider.provideConsent(
                    RewardSDKApiInfoModule.requestInfo(),
                    {
                        startSession()
                        onResult(RakutenRewardConsentStatus.CONSENT_PROVIDED)
                    },
                    { response, error ->
                        RewardSdkLog.w("Failed to provide consent. Network error: ${response?.code ?: -1}, exception: ${error.message}")
                        onResult(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED)
                    }
                )
            }
            .setNegativeButton(R.string.rakutenrewardsdk_consent_decline) { _, _ ->
                onResult(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED)
            }
            // Backing out of the prompt is a refusal too.
            .setOnCancelListener { onResult(RakutenRewardConsentStatus.CONSENT_NOT_PROVIDED) }
            .setOnDismissListener { RewardSDKModule.notifyConsentClosed() }
            .show()
        RewardSDKModule.notifyConsentPresented()
    }

    /**
     * Reports one user action. Only an ONLINE session sends it; an achieved mission reaches the
     * listeners (onUnclaimedAchievement) before [onSuccess] runs.
     */
    fun logAction(
        actionCode: String,
        onSuccess: (() -> Unit)?,
        onError: ((RakutenRewardAPIError) -> Unit)?
    ) {
        val notReady = preCheckError()
        if (notReady != null) {
            onError?.invoke(notReady)
            return
        }
        if (actionCode.isEmpty()) {
            RewardSdkLog.w("Invalid parameter. Please provide a valid action code.")
            onError?.invoke(RakutenRewardAPIError.INVALIDREQUEST)
            return
        }
        // An action the server refused until a time is not sent again before then.
        if (!runBlocking { missionReport.checkInvalidActionExpired(actionCode) }) {
            RewardDebugLog.d(TAG, "Not calling LogAction API for actionCode [$actionCode]")
            onError?.invoke(RakutenRewardAPIError.MISSION_REACHED_CAP)
            return
        }
        LogActionClient.sendLogAction(
            RewardSDKApiInfoModule.requestInfo(),
            actionCode,
            { response -> onLogActionResponse(actionCode, response, onSuccess, onError) },
            { response, error ->
                RewardDebugLog.w(TAG, "LogAction failed for actionCode [$actionCode]", error)
                onError?.invoke(apiErrorFor(response?.code, error))
            }
        )
    }

    internal fun onLogActionResponse(
        actionCode: String,
        response: Response<*>,
        onSuccess: (() -> Unit)?,
        onError: ((RakutenRewardAPIError) -> Unit)?
    ) {
        val body = response.get() as LogActionResponse?
        if (body == null) {
            // A 2xx without a body can't say whether the action counted.
            onError?.invoke(RakutenRewardAPIError.UNKNOWN)
            return
        }
        // An achieved mission reaches the listeners, and the SDK's banner where the reply asks.
        missionReport.handleAchievement(body.achieved, body.mission)
        body.member?.unclaimed?.let { unclaimed ->
            // Points stay as they were; only the unclaimed count comes with a log action.
            val current = RewardSDKModule.getUser()
            val updated = RakutenRewardUser.createBlankUser()
            updated.point = current.point
            updated.unclaimed = unclaimed.toInt()
            updated.signin = true
            updated.setAchievementList(current.achievementList)
            RewardSDKModule.updateSDKUser(updated)
        }
        RewardDebugLog.d(TAG, "LogAction with actionCode [$actionCode] success. InvalidDetails [${body.invalidDetail}]")
        // Kept until its end (InvalidActionHelper), so the next logAction of it is not sent.
        runBlocking { missionReport.saveInvalidAction(actionCode, body.invalidDetail) }
        // Only an explicit true means the mission's cap was reached.
        if (body.invalidDetail?.invalidAction == true) {
            onError?.invoke(RakutenRewardAPIError.MISSION_REACHED_CAP)
        } else {
            onSuccess?.invoke()
        }
    }

    /** Why a call can't be made in the current session, or null when it can. */
    internal fun preCheckError(): RakutenRewardAPIError? = when {
        RewardSDKApiInfoModule.token.isEmpty() -> RakutenRewardAPIError.TOKENEMPTY
        status == RakutenRewardSDKStatus.TOKENEXPIRED -> RakutenRewardAPIError.TOKENEXPIRE
        status == RakutenRewardSDKStatus.USER_NOT_CONSENT -> RakutenRewardAPIError.USER_NOT_CONSENT
        status == RakutenRewardSDKStatus.APPCODEINVALID -> RakutenRewardAPIError.APPCODEINVLID
        status != RakutenRewardSDKStatus.ONLINE -> RakutenRewardAPIError.SDKNOTACTIVE
        else -> null
    }

    /**
     * The app-facing error for a failed call. A 401 on a token the SDK can't renew (not its own
     * sign-in token) also marks the session TOKENEXPIRED.
     */
    internal fun apiErrorFor(code: Int?, error: Error): RakutenRewardAPIError = when (code) {
        HttpURLConnection.HTTP_BAD_REQUEST -> RakutenRewardAPIError.INVALIDREQUEST
        HttpURLConnection.HTTP_UNAUTHORIZED -> {
            if (tokenType != RakutenRewardTokentype.RAKUTEN_AUTH) {
                RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.TOKENEXPIRED)
            }
            RakutenRewardAPIError.TOKENEXPIRE
        }
        HTTP_USER_NOT_CONSENT -> {
            RewardSDKModule.updateSDKStatus(RakutenRewardSDKStatus.USER_NOT_CONSENT)
            RakutenRewardAPIError.USER_NOT_CONSENT
        }
        else -> if (error is Error.UNKNOWN) RakutenRewardAPIError.UNKNOWN else RakutenRewardAPIError.NETWORKERROR
    }

    /** The session status a failed member info call leaves: no code at all means OFFLINE. */
    internal fun sessionStatusFor(code: Int?): RakutenRewardSDKStatus = when (code) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> RakutenRewardSDKStatus.TOKENEXPIRED
        HTTP_USER_NOT_CONSENT -> RakutenRewardSDKStatus.USER_NOT_CONSENT
        HttpURLConnection.HTTP_BAD_REQUEST -> RakutenRewardSDKStatus.APPCODEINVALID
        else -> RakutenRewardSDKStatus.OFFLINE
    }
}
