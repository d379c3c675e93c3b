/*
 * Drives the settings screen. loadSettings fills the view model with the stored rows, fetches the
 * remote payload when no analysis menu is cached, and follows the session user. onSettingSelected
 * turns a tapped row into a screen launch. Rows that need the user (profile, QR code, blocked
 * users) do nothing until the session observable has delivered one. Child screens start with
 * request code 33 and logout with 3, and onActivityResult uses that code and the login state to
 * choose between returning to the main screen and recording a page view.
 */
package com.valvilio.room.settings.app_setting

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.common.web.ShowWebView
import com.valvilio.room.model.PayloadModel
import com.valvilio.room.model.SettingMenuModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import com.valvilio.room.myroom.qrcode.QRCodeActivity
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.StaticJsonApi
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.settings.app_setting.SettingType.*
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import com.valvilio.room.settings.sns.friends.list.SNSFriendListActivity
import com.valvilio.room.settings.support.help.HelpActivity
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.Validation
import com.valvilio.room.utils.ioToMain

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jp.co.valvilio.sdtd.user.LoginManager

import timber.log.Timber

class SettingsPresenter(view: SettingsMvp.View) : CorePresenter<SettingsMvp.View>(view),
    SettingsMvp.Presenter {

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager
    @Inject
    lateinit var ssoManager: SSOManager
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    @Inject
    lateinit var settingsRepository: SettingsRepository
    @Inject
    lateinit var staticJsonAPI: StaticJsonApi
    @Inject
    lateinit var sessionService: SessionService
    /**
     * Holds the latest session user, set by the session subscription in loadSettings; it stays
     * null until the first session arrives.
     */
    private var userModel: UserModel? = null

    init {
        // Injection runs in the constructor, so the lateinit fields are set before loadSettings or
        // any callback reads them.
        RoomApp.netComponent.inject(this)
    }

    override fun onSettingSelected(setting: Setting) {
        // Stays null in branches that launch nothing themselves; only a non-null intent is started
        // at the end, with code 33.
        var intent: Intent? = null
        when (setting.settingType) {
            PROFILE -> {
                // Profile first loads the user by id, so its screen opens asynchronously from
                // ProfileEditConsumer rather than through this intent.
                this.userModel?.let { userModel ->
                    gotoProfileEdit(userModel.id)
                }
            }
            QR_CODE -> this.userModel?.let {
                intent = Intent(view.getContext(), QRCodeActivity::class.java)
                intent?.data = Uri.Builder()
                    .scheme("https")
                    .authority("app.example")
                    .path(it.username)
                    .appendPath("items")
                    .build()
            }
            FRIEND_LIST -> {
                intent = Intent(view.getContext(), SNSFriendListActivity::class.java)
            }
            NOTIFICATION -> {
                intent = Intent(view.getContext(), NotificationSettingsActivity::class.java)
            }
            AFFILIATE -> {
                intent = Intent(view.getContext(), AffiliateActivity::class.java)
            }
            ANALYSIS -> {
                // The view model's title field holds the analysis URL, written by loadSettings or
                // insertAnalysisSetting; while it is null nothing opens.
                view.getViewModel().title?.let { url ->
                    intent = ShowWebView(view.getContext(), url, "").createIntent()
                }
            }
            BLOCK_USER -> {
                this.userModel?.let { model ->
                    val userId = model.id
                    val userType = model.type
                    // The list intent needs both the id and the type; if either is missing, the
                    // tap is ignored.
                    if (userId != null && userType != null) {
                        intent = UserListActivity.createIntent(
                            view.getContext(),
                            userId,
                            userType.name,
                            UserListAdapter.ListType.block_users_list
                        )
                    }
                }
            }
            MY_RAKUTEN -> {
                intent = ShowWebView(
                    view.getContext(),
                    R.string.settings_rakuten_url,
                    R.string.title_rakuten_id
                ).createIntent()
            }
            GUIDE -> {
                // The stored guide menu may be absent, or may lack a title or URL.
                val settingGuideModel = sharedPreferenceRepository.getObject(
                    "pref_key_pay_load",
                    "setting_guide_key",
                    SettingMenuModel::class.java
                )

                // Title and URL fall back to their string resources independently: a stored model
                // with a URL but an empty title keeps that URL and uses the default title.
                val guideTitle = if (settingGuideModel?.title.isNullOrEmpty())
                    resources.getString(R.string.settings_guide_title_text) else settingGuideModel?.title!!

                val guideUrl = if (settingGuideModel?.url.isNullOrEmpty())
                    resources.getString(R.string.settings_guide_url_text) else settingGuideModel?.url!!

                intent = ShowWebView(view.getContext(), guideUrl, guideTitle).createIntent()
            }
            HELP -> {
                intent = Intent(view.getContext(), HelpActivity::class.java)
            }
            BLOG -> {
                // Same lookup and per-field fallback as the guide, under the blog key.
                val settingBlogModel = sharedPreferenceRepository.getObject(
                    "pref_key_pay_load",
                    "setting_blog_key",
                    SettingMenuModel::class.java
                )

                val blogTitle = if (settingBlogModel?.title.isNullOrEmpty())
                    resources.getString(R.string.settings_blog_title_text) else settingBlogModel?.title!!

                val blogUrl = if (settingBlogModel?.url.isNullOrEmpty())
                    resources.getString(R.string.settings_blog_url_text) else settingBlogModel?.url!!

                intent = ShowWebView(view.getContext(), blogUrl, blogTitle).createIntent()
            }
            USER_POLICY -> {
                intent = ShowWebView(
                    view.getContext(),
                    R.string.settings_terms_url,
                    R.string.title_terms
                ).createIntent()
                // Only the terms page carries these section and page-name extras.
                intent?.putExtra("site_section", "setting")
                intent?.putExtra("page_name", "setting_terms")
            }
            PRIVACY_POLICY -> {
                intent = ShowWebView(
                    view.getContext(),
                    R.string.settings_privacy_url,
                    R.string.title_privacy_policy
                ).createIntent()
            }
            LOGOUT -> {
                // Logout uses request code 3, the code that onActivityResult checks before
                // returning to the main screen.
                view.startActivityForResult(
                    LoginManager.getInstance().logoutIntent,
                    3
                )
            }
            // Section titles: nothing opens.
            ACCOUNT_SETTING, SUPPORT -> {}
        }
        if (intent != null) {
            view.startActivityForResult(intent!!, 33)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // && binds tighter than ||, so either a successful logout result (OK with code 3) or any
        // result while logged out goes to the main screen with log_out set. For example, RESULT_OK
        // with code 33 while logged in takes the else branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 || !ssoManager.isLoggedIn()) {
            val intent = RakutenSDKManager
                .createMainIntent(view.getContext())
                .putExtra("log_out", true)
            view.startActivity(intent)
            return true
        } else {
            // Coming back from a child screen while still logged in records the settings page view
            // again.
            roomRatTracker.trackPageView(getView())
        }
        return false
    }

    override fun loadSettings() {
        // Rows come from the repository first; insertAnalysisSetting may add an analysis row
        // later.
        view.getViewModel().settings = settingsRepository.settings
        val model =
            settingsRepository.getSettingMenu("setting_my_room_analysis_key")
        // With no cached analysis menu, the payload is fetched through ioToMain; otherwise the
        // cached URL is reused without a network call.
        if (model == null) {
            val disposable = staticJsonAPI
                .payload
                .ioToMain()
                .subscribe(PayloadConsumer(this), PayloadErrorConsumer(this))
            disposables.add(disposable)
        } else {
            view.getViewModel().title = model.url
        }
        // Only the side effect matters here: each session emission replaces userModel, and errors
        // are only logged.
        disposables.add(sessionService.sessionObservable
            .doOnNext(Consumer<Session> {
                userModel = it.user
            })
            .subscribe({ }, { error ->
                Timber.tag(SettingsPresenter::class.java.simpleName).d(error, "Error while getting session")
            }))

        roomRatTracker.trackPageView(getView())
    }

    /**
     * On any payload error, removes whatever is stored under the analysis key in the payload
     * preferences.
     */
    private class PayloadErrorConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
        override fun accept(any: Any) {
            presenter.sharedPreferenceRepository.remove(
                "pref_key_pay_load",
                "setting_my_room_analysis_key"
            )
        }
    }

    private class PayloadConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {
        override fun accept(any: Any) {
            // The analysis model is stored whenever the payload has one, but the row is inserted
            // only when the title is non-empty and Validation.isWebUrl accepts the URL.
            val payloadModel = any as PayloadModel
            val settingAnalysisModel = payloadModel.settingAnalysisModel

            if (settingAnalysisModel != null) {
                presenter.sharedPreferenceRepository.putObject(
                    "pref_key_pay_load",
                    "setting_my_room_analysis_key",
                    settingAnalysisModel
                )

                val name = settingAnalysisModel.title

                if (name != null && name.isNotEmpty() && Validation.isWebUrl(settingAnalysisModel.url)) {
                    insertAnalysisSetting(presenter, name, settingAnalysisModel.url!!)
                }
            }
        }
    }

    /**
     * A failure to load the user is only logged, so the profile tap then has no visible effect.
     */
    private class ProfileErrorConsumer : Consumer<Any> {
        override fun accept(t: Any) {
            Timber.tag(SettingsPresenter::class.java.simpleName).d("Error while getting user details")
        }
    }

    private class ProfileEditConsumer(private val presenter: SettingsPresenter) : Consumer<Any> {

        override fun accept(any: Any?) {
            val userModel = any as UserModel?

            userModel?.let {
                val context = presenter.view.getContext()
                // Temporary members go to account creation with the Room access token instead of
                // profile editing; both screens use code 33.
                val intent = if (it.type == UserModel.UserType.temporary_member) {
                    RoomCommonUtil.createAccountIntent(
                        context,
                        userModel,
                        presenter.rakutenSDKManager.getRoomAccessToken()
                    )
                } else
                    ProfileEditActivity.createIntent(context, userModel)
                presenter.getView().startActivityForResult(
                    intent,
                    33
                )
            }
        }
    }

    private fun gotoProfileEdit(userId: Long?) {
        // Loads on the IO scheduler and delivers to the consumers on the main thread; the
        // disposable joins the presenter's others.
        val disposable = userRepository
            .getUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProfileEditConsumer(this), ProfileErrorConsumer())

        disposables.add(disposable)
    }

    companion object {

        // Inserts the analysis entry right after the affiliate entry
        internal fun insertAnalysisSetting(
            presenter: SettingsPresenter,
            title: String,
            url: String
        ) {
            // The repository builds the row from the title alone; the URL goes into the view model
            // title field that the ANALYSIS branch reads.
            val setting = presenter.settingsRepository.getSetting(title)
            presenter.getView().getViewModel().title = url
            // A copy is edited and then assigned back, so the view model receives a new list
            // rather than an in-place change.
            val settings = ArrayList(
                presenter.getView().getViewModel().settings
            )
            // pos is the index just after the affiliate row. With affiliate at index 2 of 5 rows,
            // pos is 3 and the row goes there. With no affiliate row, indexOfFirst gives -1, so
            // pos is 0. If affiliate is the last row, size equals pos and nothing is inserted,
            // though the URL has already been set.
            val pos = settings.indexOfFirst { it.settingType == SettingType.AFFILIATE } + 1
            settings.let {
                if (pos < 0) return
                if (it.size > pos) {
                    it.add(pos, setting)
                    presenter.getView().getViewModel().settings = it
                }
            }
        }
    }
}
