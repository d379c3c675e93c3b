/*
 * Connects the app's login state and screens to the reward SDK, and most entry points do nothing
 * on an intranet gateway. The manager remembers the latest non-login activity and uses it for
 * binding, achievement dialogs, login launches and network snackbars. Work that cannot run yet,
 * such as opening the portal or logging an action, goes into one pendingAction slot. That slot is
 * replayed when onSDKStatusChanged reports ONLINE or USER_NOT_CONSENT. init() must run first so
 * the SDK calls back into this listener. Token fetches run on a scope whose SupervisorJob keeps
 * one failed launch from cancelling later ones.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.observers.RakutenRewardManager
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortal
import com.valvilio.room.R
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.reward.RewardMissionSuccessDialog
import com.valvilio.room.utils.NetworkUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.ActionKeys.ActionType

@StabilityInferred(parameters = 0)
class RewardManager2(
    private val context: Context,
    private val authManager: SessionManager,
    private val rewardTracker: Releasable,
    dispatcher: CoroutineDispatcher,
    private val configurationManager: GatewayUrlResolver
) : RewardManager, RakutenRewardListener, RewardMissionSuccessDialog.RewardMissionSuccessListener {

    // Keep track of the latest Activity by observing it in bind()
    private var activity: AppCompatActivity? = null
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    // A map to store unique actions performed by the user during their session.
    // Key: Reward Action Code, Value: Set of unique target ids.
    private val performedActions = mutableMapOf<String, MutableSet<String>>()

    // Class to queue up any '/openSDKPortal' or '/logAction' that couldn't be done immediately
    // (e.g.: login, network outage)
    private var pendingAction: PendingAction? = null

    /**
     * Logs out of the SDK, then forgets which actions were logged and drops any queued action, so
     * nothing from the previous user is replayed.
     */
    override fun clear() {
        if (configurationManager.isIntranetGateway()) return
        RakutenAuth.logout(LogoutCallback())
        performedActions.clear()
        pendingAction = null
    }

    /**
     * isReady() is true only for USER_NOT_CONSENT. So a user without consent always gets 0, and
     * everyone else gets the SDK user's unclaimed count.
     */
    override val rewardCount: Int
        get() = if (isReady()) 0 else fetchUnclaimedCount()

    /**
     * Rebinds only while the SDK is OFFLINE and does nothing in every other status. isRebind=true
     * makes bind skip its same-activity check.
     */
    override fun showRewardDialog(activity: AppCompatActivity) {
        if (configurationManager.isIntranetGateway()) return
        if (isOffline(RakutenReward)) {
            Logger2.debug("Reward - Rebind")
            bind(activity, activity, true)
        }
    }

    /**
     * Only records the activity as the current one. LoginActivity is skipped so the login screen
     * never becomes the target for dialogs, snackbars or the next login launch.
     */
    override fun hideRewardDialog(activity: AppCompatActivity) {
        if (activity is LoginActivity) return
        this.activity = activity
    }

    /**
     * Callers such as rewardCount, refresh and sendAction treat a true result as "consent is
     * missing".
     */
    override fun isReady() =
        RakutenReward.status == RakutenRewardSDKStatus.USER_NOT_CONSENT

    override fun bind(lifecycleOwner: LifecycleOwner, activity: AppCompatActivity, isRebind: Boolean) {
        if (configurationManager.isIntranetGateway()) return
        // Binding the same activity twice is skipped unless a rebind forces it.
        if (activity == this.activity && !isRebind) return

        hideRewardDialog(activity)
        // with(ImageDownload) brings runOnUIThread into scope for this manager, so the SDK binding
        // is posted to the UI thread.
        with(ImageDownload) {
            this@RewardManager2.runOnUIThread {
                RakutenRewardManager.bindRakutenRewardIn(lifecycleOwner, activity)
            }
        }
        Logger2.debug("Reward - bind - status ${RakutenReward.status}")
    }

    /**
     * Fetches a new access token and starts a session rather than releasing anything.
     */
    override fun unbind() {
        if (configurationManager.isIntranetGateway()) return
        fetchAccessToken()
    }

    /**
     * Checks run in order: network, then authentication, then consent, then the portal. Example:
     * an online but signed-out user gets the login screen with a pending OpenSDKPortal, and
     * handleResult later calls refresh again.
     */
    override fun refresh() {
        if (configurationManager.isIntranetGateway()) return
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger2.warn("Reward - openDashboard status - No Network")
            showNetworkError()
            return
        }

        if (!authManager.isAuthenticated()) {
            showLoginScreen(PendingAction(PendingActionType.OpenSDKPortal))
            return
        }

        if (isReady()) {
            Logger2.info("Reward - user is NOT consented => Request user to consent")
            requestConsent()
            return
        }

        openRewardPortal()
    }

    /**
     * Only a returned OpenSDKPortal action re-enters refresh. A null intent, or any other returned
     * action, is ignored.
     */
    override fun handleResult(data: Intent?) {
        val pendingAction = data?.let { LoginRequest.getRewardAction(it) }
        if (pendingAction?.type == PendingActionType.OpenSDKPortal)
            refresh()
    }

    /**
     * Selects the RID token type before registering, so the tokens set later by setIdToken match
     * it.
     */
    override fun init() {
        if (configurationManager.isIntranetGateway()) return
        RakutenReward.setTokenType(RakutenRewardTokentype.RID)
        addRewardListener(this)
    }

    /**
     * Example: a signed-in, consented user logs action A on target t1 while ONLINE. Once the SDK
     * reports success, t1 is recorded under A's code, and a second call for A and t1 stops at the
     * duplicate check.
     */
    override fun sendAction(actionType: ActionType, targetId: String) {
        if (configurationManager.isIntranetGateway()) return
        val actionCode = ActionKeys.keyFor(actionType)
        if (!authManager.isAuthenticated() || isReady()) {
            Logger2.warn("Reward - Log Action - Not logged in or no consent provided")
            return
        }

        // Prevent logging the same action for the same target again
        if (isDuplicateAction(actionCode, targetId)) {
            Logger2.warn("Reward - Log Action - ${actionType.name} - Duplicate")
            return
        }

        when {
            // The action is recorded only in the success callback, so a failed log can be sent
            // again. A failure with an expired token is queued for replay.
            isOnline(RakutenReward) -> {
                Logger2.debug("Reward - Log Action - ${actionType.name} - $targetId")
                RakutenReward.logAction(actionCode,
                    {
                        Logger2.info("Reward - Log Action - Success")
                        recordAction(actionCode, targetId)
                    },
                    { error ->
                        Logger2.warn("Rakuten Reward: Log Error: $error")
                        if (isTokenExpired(RakutenReward))
                            setPendingLogAction(actionType, targetId)
                    })
            }

            // OFFLINE queues the action in place of any earlier pending one. Any other status
            // drops it after the checks above.
            isOffline(RakutenReward) -> setPendingLogAction(actionType, targetId)
        }
    }

    /**
     * The previous user's token is dropped and the new user's fetched, as on token expiry.
     */
    override fun onLogin() {
        if (configurationManager.isIntranetGateway()) return
        resetSession()
    }

    /**
     * Hands the cookie to the SDK unchanged through setRz.
     */
    override fun setCookie(cookie: String) {
        if (configurationManager.isIntranetGateway()) return
        RakutenReward.setRz(cookie)
    }

    /**
     * A claim from the success dialog goes through the same network, login and consent checks as
     * refresh.
     */
    override fun onClaimReward() {
        refresh()
    }

    override fun onSDKClaimClosed(
        missionAchievementData: MissionAchievementData,
        status: RakutenRewardClaimStatus
    ) {
    }

    override fun onSDKClaimPresented(missionAchievementData: MissionAchievementData) {
    }

    override fun onSDKConsentClosed() {
        Logger2.debug("Reward - onSDKConsentClosed to ${RakutenReward.status}")
    }

    /**
     * Showing the consent screen releases rewardTracker.
     */
    override fun onSDKConsentPresented() {
        Logger2.debug("Reward - onSDKConsentPresented to ${RakutenReward.status}")
        rewardTracker.release()
    }

    /**
     * Both ONLINE and USER_NOT_CONSENT replay the queued action. USER_NOT_CONSENT also reaches the
     * consent request through refresh.
     */
    override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {
        Logger2.debug("Reward - onSDKStatusChanged to $status")
        when (status) {
            RakutenRewardSDKStatus.ONLINE,
            RakutenRewardSDKStatus.USER_NOT_CONSENT -> performPendingAction()

            RakutenRewardSDKStatus.TOKENEXPIRED -> resetSession()
            else -> {}
        }
    }

    /**
     * With no recorded activity the achievement is ignored, not queued. The dialog gets this
     * manager as its listener, so a claim comes back through onClaimReward.
     */
    override fun onUnclaimedAchievement(achievement: MissionAchievementData) {
        if (activity == null) return
        Logger2.debug("Reward - onUnclaimedAchievement - ${achievement.name}")
        RewardMissionSuccessDialog(
            activity!!, achievement.name,
            achievement.iconurl, this
        ).show()
    }

    override fun onUserUpdated(user: RakutenRewardUser) {}

    /* Function to handle adding the Rakuten Reward SDK Listener
     * */
    fun addRewardListener(listener: RakutenRewardListener) {
        RakutenReward.addRakutenRewardListener(listener)
    }

    /**
     * Reads the unclaimed count straight from the SDK user, with no status check.
     */
    @VisibleForTesting
    fun fetchUnclaimedCount(): Int {
        return RakutenReward.user.unclaimed
    }

    /**
     * An action code with no set yet gives null, which counts as not a duplicate.
     */
    private fun isDuplicateAction(actionCode: String, targetId: String): Boolean {
        return performedActions[actionCode]?.contains(targetId) == true
    }

    private fun isOffline(rewardSdk: RakutenReward) =
        rewardSdk.status == RakutenRewardSDKStatus.OFFLINE

    private fun isOnline(rewardSdk: RakutenReward) =
        rewardSdk.status == RakutenRewardSDKStatus.ONLINE

    private fun isTokenExpired(rewardSdk: RakutenReward) =
        rewardSdk.status == RakutenRewardSDKStatus.TOKENEXPIRED

    /* Function to get the access token from the token endpoint
     * and start the rewards session with it.
     * */
    private fun fetchAccessToken() {
        // A null token leaves the session unstarted, with nothing logged.
        scope.launch {
            authManager.fetchTokenFromEndpoint("/RWDSDK/rpg-api/access_token")
                ?.let { accessToken ->
                    setIdToken(accessToken)
                    startSession()
                }
        }
    }

    @VisibleForTesting
    override fun openRewardPortal() {
        // OFFLINE queues the portal open. An expired token resets the session and queues it. Every
        // other status opens the portal at once. A replay goes through refresh, so network, login
        // and consent are checked again.
        when {
            isOffline(RakutenReward) -> {
                pendingAction = PendingAction(PendingActionType.OpenSDKPortal)
            }

            isTokenExpired(RakutenReward) -> {
                resetSession()
                pendingAction = PendingAction(PendingActionType.OpenSDKPortal)
            }

            else -> RakutenReward.openSDKPortal(35242)
        }
    }

    // Perform any pending '/openSDKPortal' or '/logAction'
    private fun performPendingAction() {
        // The action data is the (type, targetId) pair stored by setPendingLogAction, and the slot
        // is set to null after each replay.
        when (pendingAction?.type) {
            null -> return
            PendingActionType.OpenSDKPortal -> {
                Logger2.debug("Reward - performPendingAction - Open Reward Dashboard")
                refresh()
                pendingAction = null
            }

            PendingActionType.LogAction -> {
                Logger2.debug("Reward - performPendingAction - Log Action")
                pendingAction?.actionData?.let { actionPair ->
                    sendAction(actionPair.first, actionPair.second)
                }
                pendingAction = null
            }
        }
    }

    private fun resetSession() {
        // The new token is fetched before the old one is cleared and is set only when non-null.
        // The last recorded activity is then passed to showRewardDialog, which rebinds only when
        // OFFLINE.
        scope.launch {
            val accessToken = authManager.fetchTokenFromEndpoint("/RWDSDK/rpg-api/access_token")
            RakutenReward.clearAccessToken()
            accessToken?.let { setIdToken(it) }

            activity?.let { showRewardDialog(it) }
        }
    }

    private fun requestConsent() {
        // Only CONSENT_PROVIDED opens the portal. Any other answer is only logged.
        RakutenReward.requestForConsent {
            Logger2.info("Reward - Consent Status - $it")
            if (it == RakutenRewardConsentStatus.CONSENT_PROVIDED)
                openRewardPortal()
        }
    }

    private fun showLoginScreen(rewardPendingAction: PendingAction) {
        // With no recorded activity no login starts and the pending action is lost.
        // forResult(true) brings the result back through handleResult along with the pending
        // action.
        activity?.let { activity ->
            val actionBuilder = ActionBuilder.create()
                .activity(activity)
                .forResult(true)
                .loginType(LoginRequest.LoginType.reward)
                .pendingAction(rewardPendingAction)
                .build()

            actionBuilder.setOrigin("login")
            actionBuilder.startLogin()
        }
    }

    // Add the action and its specific target to the performedActions map.
    private fun recordAction(actionCode: String, targetId: String) {
        // Creates the target set on first use, and the set keeps each target once per action code.
        if (!performedActions.containsKey(actionCode))
            performedActions[actionCode] = mutableSetOf()
        performedActions[actionCode]?.add(targetId)
    }

    // Queue the '/logAction' pending as the reward SDK is either not ready or requires re-authentication.
    private fun setPendingLogAction(actionType: ActionType, targetId: String) {
        // There is one slot, so this replaces any queued action, including a pending portal open.
        pendingAction = PendingAction(
            PendingActionType.LogAction,
            actionType to targetId
        )
    }

    /* Function used to set the RID token
    * */
    private fun setIdToken(rIdToken: String) {
        RakutenReward.setRIdToken(rIdToken)
    }

    @VisibleForTesting
    private fun showNetworkError() {
        // The snackbar attaches to the root of the content view. With no recorded activity nothing
        // is shown.
        activity?.let {
            Snackbar.make(
                it.findViewById<View>(android.R.id.content).rootView,
                R.string.error_network_offline, Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    // Function to start the rewards session
    private fun startSession() {
        // Called only from fetchAccessToken, after the RID token has been set.
        RakutenReward.startSession()
    }
}
