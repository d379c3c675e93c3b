/*
 * Runs the login screen and decides where the user goes once login ends. onCreate reads whether to
 * hand back a result, binds the auth SDK session provider, records a page view, observes the view
 * model and starts login at most once per view model. LoginResult values from the view model drive
 * handleNavigation: success runs tracking, push registration and Braze updates, then closeLogin;
 * registration opens AccountCreateActivity, whose result returns through loginResultLauncher into
 * handleLoginResult. The view model's loginEnabled flag gates the first login start, back handling
 * and cancel handling.
 */
package com.valvilio.room.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.UpButtonActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.tech.mobile.push.PushManager
import javax.inject.Inject
import jp.co.valvilio.sdtd.user.account.AccountService
import kotlinx.coroutines.launch
import unnamed.AdjustEventTracker
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AppCleanupManager
import unnamed.AuthManager
import unnamed.BrazeService
import unnamed.LoadingView
import unnamed.Logger2
import unnamed.PushRegistrar
import unnamed.RoomAuthApi
import unnamed.RoomRatTracker
import unnamed.UserRelationRepository
import unnamed.enableEdgeToEdge

class LoginActivity : UpButtonActivity(), LoadingView {

    @Inject
    lateinit var pushService: PushRegistrar
    @Inject
    lateinit var pushManager: PushManager
    @Inject
    lateinit var sessionStore: UserRelationRepository
    @Inject
    lateinit var brazeService: BrazeService
    @Inject
    lateinit var logoutHelper: AppCleanupManager
    @Inject
    lateinit var adjustTracker: AdjustEventTracker
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    @Inject
    lateinit var preferenceStore: RoomAuthApi
    @Inject
    lateinit var accountService: AccountService
    @Inject
    lateinit var authManager: AuthManager

    /**
     * Built by viewModelFactory through viewModels, so the same instance, and its loginEnabled
     * flag, outlives configuration changes of this activity.
     */
    val loginViewModel: LoginViewModel by viewModels { viewModelFactory }
    /**
     * Read from the launching intent in onCreate; when true, closeLogin returns the intent as the
     * result instead of opening the main screen.
     */
    var returnLoginResult = false
    override fun getPgn(): String = "login"
    override fun getSsc(): String = "login"

    @Deprecated("This method has been deprecated in favor of using the\n {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n The OnBackPressedDispatcher controls how back button events are dispatched\n to one or more {@link OnBackPressedCallback} objects.\u00ac")
    override fun onBackPressed() {
        // Back only works while loginEnabled is false, and then only after session data is cleared
        // and cleanup runs; while it is true the press is swallowed.
        runIfNotLoggedIn {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        enableEdgeToEdge()
        returnLoginResult = intent.getBooleanExtra(loginResultExtraKey, false)
        authManager.bindIdSdkSessionProvider(this)
        trackLoginStatus()
        observeViewModel()
        // The flag is cleared before starting, so a recreated activity that gets the same view
        // model does not start login again; only a successful login with a user sets it back to
        // true.
        if (loginViewModel.loginEnabled) {
            loginViewModel.loginEnabled = false
            loginViewModel.initiateLogin()
        }
    }

    private fun trackLoginStatus() {
        val prop = roomRatTracker.createTrackParams(this)
        prop.putStringProp("login_status", roomRatTracker.getLoginStatus())
        roomRatTracker.trackPageViewWithRef(prop.build())
    }

    private fun observeViewModel() {
        loginViewModel.serverErrorDialog.observe(this, this::handleLoginState)
        // distinctUntilChanged keeps an equal LoginResult delivered twice in a row from running
        // navigation twice.
        loginViewModel.getLoginStateData().distinctUntilChanged()
            .observe(this, this::handleNavigation)
    }

    /**
     * Only the message resource is shown; the request code half of the pair is ignored.
     */
    private fun handleLoginState(loginState: Pair<Int, Int>) {
        showErrorDialog(loginState.first)
    }

    private fun handleNavigation(loginResult: LoginResult) {
        when (loginResult) {
            is LoginResult.CloseLogin -> {
                Logger2.tag(TAG).debug("Navigation to CloseLogin")
                finish()
            }

            is LoginResult.LoginSuccess -> {
                Logger2.tag(TAG).debug("Navigation to login success")
                val session = loginResult.session
                adjustTracker.trackLogin()
                // Login tracking and push registration run before the user check below, so they
                // still happen when the session has no user.
                val userId = authManager.getCurrentUserId()
                if (userId != null) roomRatTracker.trackLogin(userId)
                pushService.registerDevice()
                rewardHandler.onLogin()
                val zwCookie = loginViewModel.getRzCookieValue()
                if (zwCookie != null) {
                    rewardHandler.setCookie(zwCookie)
                }
                val user = session?.user
                // With no user, loginEnabled stays false and closeLogin is skipped; the dialog's
                // OK button finishes the activity.
                if (user == null) {
                    showErrorDialog(R.string.login_error_rakuten_user_password_old)
                    return
                } else {
                    brazeService.onLogin()
                    brazeService.setUserRank(user.rank)
                    brazeService.setInterests(user.interests.map { it.id }, false)
                }
                loginViewModel.loginEnabled = true
                closeLogin()
            }

            is LoginResult.LoginNone -> {
                Logger2.tag(TAG).debug("Navigation to None")
            }

            is LoginResult.LoginError -> {
                Logger2.tag(TAG).debug("Navigation to login error")
                showErrorDialog(R.string.login_failure_popup_message)
            }

            is LoginResult.OpenRegistration -> {
                Logger2.tag(TAG).debug("Navigation to open registration")
                // Handed to the sign-up screen under the "room_signupAccessToken" extra.
                val token = loginResult.token
                val intent = Intent(this, AccountCreateActivity::class.java).apply {
                    putExtra("room_signupAccessToken", token)
                }
                loginResultLauncher.launch(intent)
            }

            else -> {
                Logger2.debug("Unknown navigation event")
            }
        }
    }

    /**
     * Three exits in order: returnLoginResult adds the two flags to the launching intent and
     * returns it with RESULT_OK; a true "callback" extra returns the intent unchanged; otherwise
     * MainNaviActivity opens on HOME. For example, closeLogin(true, true) with neither set starts
     * MainNaviActivity with is_registration, auto_follow and login all true, and this activity is
     * not finished here.
     */
    fun closeLogin(isRegistration: Boolean = false, isRegisterAutoFollow: Boolean = false) {
        Logger2.tag(TAG).debug("Close login")
        if (returnLoginResult) {
            intent?.let {
                intent.putExtra("is_registration", isRegistration)
                intent.putExtra("auto_follow", isRegisterAutoFollow)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (intent?.getBooleanExtra("callback", false) == true) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            val mainNaviIntent = Intent(this, MainNaviActivity::class.java)
            val type = MainNaviActivity.ContentFragmentType.HOME
            with(mainNaviIntent) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // The enum value is cast to Parcelable so the Parcelable overload of putExtra is
                // picked.
                putExtra("first-fragment", type as Parcelable)
                putExtra("is_registration", isRegistration)
                putExtra("auto_follow", isRegisterAutoFollow)
                putExtra("login", true)
            }

            startActivity(mainNaviIntent)
        }
    }

    /**
     * The getter builds a new factory on every read, but viewModels only uses it when it first
     * creates the view model; it needs the injected fields, which init fills at construction.
     */
    private val viewModelFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LoginViewModel(
                    authManager, logoutHelper, roomRatTracker
                ) as T
            }
        }

    /**
     * Registered as a field initializer because the result API must be registered before the
     * activity is started.
     */
    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleLoginResult(it)
        }

    init {
        // Injection runs at construction, so every @Inject field is set before onCreate or the
        // factory reads it.
        RoomApp.netComponent.inject(this)
    }

    private fun handleLoginResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                // A finished sign-up first logs out through the view model, then closes login as a
                // registration.
                loginViewModel.logoutAndThen {
                    handleResultData(result)
                }
            }

            Activity.RESULT_CANCELED -> {
                // A cancelled sign-up closes the screen only while loginEnabled is false, after
                // clearing session data; other result codes are ignored.
                runIfNotLoggedIn {
                    finish()
                }
            }
        }
    }

    private fun handleResultData(result: ActivityResult) {
        // True only when the result has extras and "register_auto_follow" in them is true; a
        // missing intent or extras gives false.
        val isRegisterEvent = result.data?.extras != null && (result.data?.extras?.getBoolean(
            "register_auto_follow", false
        ) == true)
        closeLogin(true, isRegisterEvent)
    }

    /**
     * The block runs inside a lifecycleScope coroutine after clearSessionData and cleanup, so it
     * is cancelled if the activity is destroyed first; while loginEnabled is true nothing runs.
     */
    fun runIfNotLoggedIn(n: () -> Unit) {
        if (!loginViewModel.loginEnabled) {
            lifecycleScope.launch {
                authManager.clearSessionData()
                logoutHelper.cleanup()
                n()
            }
        }
    }

    /**
     * The parameter is shown as the message under a fixed failure title; the dialog cannot be
     * dismissed, and OK finishes the activity, so every error shown here ends the login screen.
     */
    override fun showErrorDialog(@StringRes title: Int) {
        dismissProgressDialog()
        RoomDialogBuilder(this)
            .setTitle(R.string.login_failure_popup_title)
            .setMessage(title)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }
            .show()
    }

    companion object {
        private val TAG: String = LoginActivity::class.java.simpleName

        /** Extra that makes this activity return its result instead of opening the main screen. */
        private val loginResultExtraKey = TAG + "return-login-result"

        @JvmStatic
        fun createIntent(context: Context, returnLoginResult: Boolean): Intent {
            val intent = Intent(
                context, LoginActivity::class.java
            ).apply {
                // Keeps the login screen out of the recent tasks list.
                flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                putExtra(loginResultExtraKey, returnLoginResult)
            }
            return intent
        }
    }
}
