/*
 * Runs a settings screen: it builds the menu list into the view's view model, turns each tapped
 * entry into an Intent or an action, and handles logout and activity results. Every dependency is
 * field-injected when the object is built. init() must run first. It fills the menu, finds the
 * analysis URL from a cached model or a fetched payload, and subscribes to the session stream that
 * sets currentUser, which the PROFILE, QR_CODE and BLOCK_USER entries need. Coroutines go through
 * scope and jobs, and Rx work through subscriptions.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.model.SettingMenuModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import com.valvilio.room.myroom.qrcode.QRCodeActivity
import com.valvilio.room.reward.tutorial.RewardTutorialActivity
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import com.valvilio.room.settings.sns.friends.list.SNSFriendListActivity
import com.valvilio.room.settings.support.help.HelpActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Serves as the presenter for a CollectView2 and also implements the SettingsView callbacks
 * itself, so the screen's menu handlers arrive here directly.
 */
class SettingsPresenter(view: CollectView2) : ApiPresenter<CollectView2>(view), SettingsView {

    @Inject
    lateinit var userRepository: UserRelationRepository

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var settingsRepository: SettingMenuSource

    @Inject
    lateinit var staticJsonAPI: InfoMessageApi

    @Inject
    lateinit var sessionService: SessionManager2

    @Inject
    lateinit var rewardManager: RewardManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    @Inject
    lateinit var roomLogoutApi: AuthApi

    /**
     * Stays null until the session stream emits, and entries that need a user silently do nothing
     * until then.
     */
    private var currentUser: UserModel? = null

    @Inject
    lateinit var pushService: PushRegistrar

    init {
        // Fills every @Inject field above, so any lateinit access after construction is valid.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Copies the reward count onto the REWARD_DASHBOARD entry's badge, then calls finishView. It
     * stops at the first match and does nothing if the entry is absent.
     */
    override fun showLoading() {
        // Update badge count for reward dashboard setting
        for (setting in view.viewModel.settings) {
            if (setting.id == SettingId.REWARD_DASHBOARD) {
                setting.badgeCount = rewardManager.rewardCount
                view.finishView()
                break
            }
        }
    }

    /**
     * The title labels the new menu item, while the url goes into viewModel.title, which the
     * ANALYSIS branch of showSetting later opens.
     */
    fun insertAnalysisSetting(title: String, url: String) {
        val analysisSetting = settingsRepository.buildAnalysisItem(title)
        view.viewModel.title = url

        val settings = view.viewModel.settings.toMutableList()

        // Find affiliate position and insert after it
        val affiliatePosition = settings.indexOfFirst { it.id == SettingId.AFFILIATE }
        // indexOfFirst gives -1 when there is no AFFILIATE entry, so the item goes to position 0.
        // With AFFILIATE at index 3 of five items, the item lands at index 4.
        val insertPosition = affiliatePosition + 1

        // When AFFILIATE is the last entry, insertPosition equals settings.size and the item is
        // appended at the end.
        if (insertPosition >= 0 && insertPosition <= settings.size) {
            settings.add(insertPosition, analysisSetting)
            // Assigns a new list instead of mutating the old one, so the view model sees a
            // settings change.
            view.viewModel.settings = settings
        }
    }

    suspend fun refreshSessionIfExpired() {
        // The logout request is sent only from onComplete, with the session's refresh token, and
        // it runs in a new coroutine. A failed refresh is ignored, so no logout call is made.
        authManager.refreshRoomSessionIfExpired(
            onComplete = { session: AuthResult? ->
                scope.launch {
                    val refreshToken = session?.refreshToken ?: ""
                    val map = mapOf("refresh_token" to refreshToken)
                    roomLogoutApi.postLogoutWithRToken(params = map)
                }
            },
            onError = { _: Exception? -> }
        )
    }

    /**
     * Rebuilds the whole menu with the analysis entry only when isInfluencer is true. Otherwise
     * the current menu is left unchanged.
     */
    fun refreshAnalysisMenu() {
        scope.launch {
            val hasAnalysisSetting = settingsRepository.isInfluencer()
            if (hasAnalysisSetting) {
                view.viewModel.settings = settingsRepository.buildMenuItems(hasAnalysisSetting)
            }
        }
    }

    override fun logout() {
        scope.launch {
            try {
                performLogout()
            } catch (e: Exception) {
                // A failing logout is logged, and the main screen is still opened.
                Logger2.d("Error during logout API call: $e")
                navigateToMainNavi()
            }
        }
    }

    /**
     * Each branch either yields an Intent to start or handles the tap itself and yields null. A
     * null setting falls through to else.
     */
    override fun showSetting(setting: Setting?) {
        val intent = when (setting?.id) {
            SettingId.PROFILE -> {
                // Profile editing opens asynchronously after a user fetch and a session refresh.
                currentUser?.let { openProfileEdit(it.id) }
                null
            }
            // The QR code screen gets a profile URI whose path is the username followed by an
            // items segment, for example /abc/items for username abc.
            SettingId.QR_CODE -> currentUser?.let { user ->
                // Create user profile link for QR code
                val profileUri = Uri.Builder()
                    .scheme("https")
                    .authority("social.shop.example")
                    .path(user.username)
                    .appendPath("items")
                    .build()

                Intent(view.activityContext, QRCodeActivity::class.java).apply {
                    data = profileUri
                }
            }
            SettingId.FRIEND_LIST -> Intent(view.activityContext, SNSFriendListActivity::class.java)
            SettingId.NOTIFICATION -> Intent(view.activityContext, NotificationSettingsActivity::class.java)
            SettingId.AFFILIATE -> Intent(view.activityContext, AffiliateActivity::class.java)
            // Opens the URL stored in viewModel.title by init or insertAnalysisSetting. Nothing
            // opens while it is null.
            SettingId.ANALYSIS -> view.activityContext?.let { activityContext ->
                view.viewModel.title?.let {
                    WebViewLauncher(activityContext, it, "").intent
                }
            }
            SettingId.BLOCK_USER -> view.activityContext?.let { activityContext ->
                currentUser?.let { user ->
                    if (user.id != null && user.type != null) {
                        UserListActivity.createIntent(
                            activityContext,
                            user.id,
                            user.type.name,
                            UserListAdapter.ListType.block_users_list
                        )
                    } else null
                }
            }
            SettingId.MY_RAKUTEN -> view.activityContext?.let { activityContext ->
                WebViewLauncher(
                    activityContext,
                    R.string.settings_my_rakuten_url,
                    R.string.settings_my_rakuten
                ).intent
            }
            // Only records the click and refreshes reward data. No screen is started from here.
            SettingId.REWARD_DASHBOARD -> {
                trackRewardDashboardClick()
                rewardManager.refresh()
                null
            }
            SettingId.REWARD_TUTORIAL -> {
                trackRewardTutorialClick()
                view.activityContext?.let { activityContext ->
                    RewardTutorialActivity.createIntent(activityContext)
                }
            }
            SettingId.INFLUENCER -> {
                val influencerUrl = resources.getString(R.string.settings_influencer_platform_url)
                // An implicit ACTION_VIEW intent, so the URL goes to whatever app handles it
                // rather than to the in-app WebView.
                Intent(Intent.ACTION_VIEW, Uri.parse(influencerUrl))
            }
            SettingId.GUIDE -> view.activityContext?.let { activityContext ->
                val guideSetting = sharedPreferenceRepository.getObject(
                    "pref_key_pay_load",
                    "setting_guide_key",
                    SettingMenuModel::class.java
                )

                // Title and URL fall back to string resources independently, so a cached model
                // with a URL but an empty title mixes the two sources.
                val guideTitle = guideSetting?.title?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.settings_guide)
                val guideUrl = guideSetting?.url?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.settings_guide_url)

                WebViewLauncher(activityContext, guideUrl, guideTitle).intent
            }
            SettingId.HELP -> Intent(view.activityContext, HelpActivity::class.java)
            SettingId.BLOG -> view.activityContext?.let { activityContext ->
                val blogSetting = sharedPreferenceRepository.getObject(
                    "pref_key_pay_load",
                    "setting_blog_key",
                    SettingMenuModel::class.java
                )

                // Same fallback as GUIDE, read under its own preference key.
                val blogTitle = blogSetting?.title?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.settings_what_is_room)
                val blogUrl = blogSetting?.url?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.settings_what_is_room_url)

                WebViewLauncher(activityContext, blogUrl, blogTitle).intent
            }
            SettingId.USER_POLICY -> view.activityContext?.let { activityContext ->
                WebViewLauncher(
                    activityContext,
                    R.string.menu_user_policy_url,
                    R.string.menu_user_policy_title
                ).intent?.apply {
                    // Only the user policy page carries these tracking extras.
                    putExtra("site_section", "setting")
                    putExtra("page_name", "setting_terms")
                }
            }
            SettingId.PRIVACY_POLICY -> view.activityContext?.let { activityContext ->
                WebViewLauncher(
                    activityContext,
                    R.string.menu_privacy_policy_url,
                    R.string.menu_privacy_policy_title
                ).intent
            }
            SettingId.LOGOUT -> {
                // This entry only asks the view to refresh. The logout itself runs through
                // logout().
                view.refreshView()
                null
            }
            else -> null
        }

        // Every screen started here uses request code 33. onActivityResult tests for 3, so for
        // these results only the authentication state decides termination.
        intent?.let { view.startActivityForResult2(it, 33) }
    }

    fun trackRewardDashboardClick() {
        // If ref is x and isReady is true, the target element becomes x.rewarddashboard.agreement.
        // Otherwise it becomes x.rewarddashboard.dashboard.
        val variation = if (rewardManager.isReady()) {
            "agreement"
        } else {
            "dashboard"
        }

        val analyticsParams = AnalyticsParams()
            .apply {
                setSsc(view.ssc)
                setPageName(view.pgn)
                setTargetElement("${roomRatTracker.ref}.rewarddashboard.$variation")
                putStringProp("account_id", authManager.getSessionUserId().toString())
            }
            .build()
        roomRatTracker.trackClickParams(analyticsParams)
    }

    fun trackRewardTutorialClick() {
        val analyticsParams = AnalyticsParams()
            .apply {
                setSsc(view.ssc)
                setPageName(view.pgn)
                setTargetElement("${roomRatTracker.ref}.rewardtutorial.tutorial")
                putStringProp("account_id", authManager.getSessionUserId().toString())
            }
            .build()
        roomRatTracker.trackClickParams(analyticsParams)
    }

    override fun init() {
        // Load settings menu
        val viewModel = view.viewModel
        // The first menu is built without the analysis entry. refreshAnalysisMenu may replace it
        // once the influencer check finishes.
        val settings = settingsRepository.buildMenuItems(false)

        // Initialize analysis menu if needed
        refreshAnalysisMenu()
        viewModel.settings = settings

        // Setup analysis setting if available
        val analysisSetting = settingsRepository.loadSettingMenuModel("setting_my_room_analysis_key")
        // When no model is cached, the payload is fetched and the entry may be inserted. A cached
        // model only restores the URL here.
        if (analysisSetting == null) {
            loadAnalysisSetting()
        } else {
            view.viewModel.title = analysisSetting.url
        }

        // Keep the current user from the session
        sessionService.sessionObservable.doOnNext { sessionState ->
            currentUser = sessionState.user
        }.subscribe().also {
            // The disposable is kept with the other Rx subscriptions.
            subscriptions.add(it)
        }
        // A page view is recorded on every init.
        roomRatTracker.trackPageViewWithStatus(view)
    }

    /**
     * The fetch runs on the IO scheduler and the callback on the main thread. On error, only a log
     * line is written and onComplete never runs.
     */
    fun fetchUserDetails(userId: Long?, onComplete: (UserModel) -> Unit) {
        userRepository.fetchUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userModel -> onComplete(userModel!!) }) {
                Logger2.d(SettingsPresenter::class.java.simpleName, "Error while getting user details")
            }.also {
                subscriptions.add(it)
            }
    }

    /**
     * For example, RESULT_OK with request code 3, or a lost login whatever the codes, opens the
     * main screen flagged log_out and returns true. Any other case re-records the page view and
     * returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Logout condition: successful result with request code 3 OR user no longer authenticated
        val shouldTerminate = (resultCode == Activity.RESULT_OK && requestCode == 3) ||
                             (!authManager.isAuthenticated())

        return if (shouldTerminate) {
            // With the activity gone there is nothing to start the main screen from.
            val intent = IntentFactory.mainIntent(view.activityContext ?: return false)
                .putExtra("log_out", true)
            view.startActivity2(intent)
            true
        } else {
            roomRatTracker.trackPageViewWithStatus(view)
            false
        }
    }

    fun openProfileEdit(userId: Long?) {
        // The steps are: fetch the user, launch a coroutine, refresh the session, then pick the
        // intent inside the refresh callback.
        fetchUserDetails(userId) { userModel ->
            scope.launch {
                var intent: Intent? = null

                // Temporary members get the account creation screen instead of profile edit
                authManager.refreshRoomSessionIfExpired(
                    onComplete = { session: AuthResult? ->
                        val context = view.activityContext
                        if (context != null) {
                            // Temporary members get the account creation screen with the refreshed
                            // access token, which is null when there is no session. If the
                            // activity is gone, intent stays null and nothing starts.
                            intent = if (userModel.type == UserModel.UserType.temporary_member) {
                                AppUtils.createAccountCreateIntent(
                                    context,
                                    userModel,
                                    session?.accessToken
                                )
                            } else {
                                ProfileEditActivity.createIntent(context, userModel)
                            }
                        }
                        intent?.let { view.startActivityForResult2(it, 33) }
                    },
                    onError = { _: Exception? -> }
                )
            }
        }
    }

    /**
     * The model is cached whenever the payload has one, even if its title or URL is unusable.
     * Insertion needs a non-empty title and a URL that passes TextValidator.
     */
    fun loadAnalysisSetting() {
        val analysisSettingJob = scope.launch {
            try {
                val payLoadResponse = staticJsonAPI.fetchPayload()
                val analysisModel = payLoadResponse.settingAnalysisModel

                if (analysisModel != null) {
                    sharedPreferenceRepository.putObject(
                        "pref_key_pay_load",
                        "setting_my_room_analysis_key",
                        analysisModel
                    )
                    val hasValidTitle = analysisModel.title != null && analysisModel.title!!.isNotEmpty()
                    if (hasValidTitle && TextValidator.isValid(analysisModel.url)) {
                        insertAnalysisSetting(analysisModel.title!!, analysisModel.url!!)
                    }
                }
            } catch (e: Throwable) {
                // Any failure clears the cached model, so the next init fetches the payload again
                // instead of reading a stale entry.
                sharedPreferenceRepository.remove(
                    "pref_key_pay_load",
                    "setting_my_room_analysis_key"
                )
            }
        }
        // The job is kept in jobs alongside the presenter's other coroutine work.
        jobs.add(analysisSettingJob)
    }

    @VisibleForTesting
    suspend fun performLogout() {
        // Without an active login there is no session to end, so the code goes straight to the
        // main screen.
        if (!authManager.isAuthenticated()) {
            navigateToMainNavi()
            return
        }

        // Unregister push and destroy session
        authManager.logout {
            // Runs in the logout callback and unregisters push before refreshSessionIfExpired
            // sends the server logout with the refresh token.
            unregisterPushAndRefresh()
        }

        // Cleanup managers
        logoutHelper.cleanup()

        // Navigate to main
        navigateToMainNavi()
    }

    suspend fun unregisterPushAndRefresh() {
        // Push is unregistered first, then the session refresh triggers the logout request.
        pushService.unregisterDevice()
        refreshSessionIfExpired()
    }

    fun navigateToMainNavi() {
        // Nothing happens when the activity is gone.
        val context = view.activityContext ?: return
        val intent = Intent(context, MainNaviActivity::class.java).apply {
            // NEW_TASK with CLEAR_TOP removes the screens above an existing main screen, so back
            // does not return to settings.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The loading dialog is closed before navigating, whichever logout path led here.
        view.hideLoadingDialog()
        view.startActivity2(intent)
    }

    companion object
}
