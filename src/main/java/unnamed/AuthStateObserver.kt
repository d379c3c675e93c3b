package unnamed

import android.app.Activity
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.navigation.MainNaviActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observer that monitors app lifecycle events to keep the session valid.
 *
 * It performs a session check whenever the app returns to the
 * foreground, ensuring the user's session is still active.
 */
class AuthStateObserver(
    private val authManager: SessionManager,
    private val logoutHelper: AppCleanupManager,
) : DefaultLifecycleObserver {
    /**
     * The first onStart after registration only stores the scope and skips the check. Every later
     * start runs a session check.
     */
    private var skipNextStart = true
    /**
     * Set on every onStart. Calling handleSessionExpired before any onStart throws, because this
     * is still uninitialized.
     */
    private lateinit var appScope: CoroutineScope
    companion object

    @VisibleForTesting
    suspend fun checkSession() {
        // A failed reset is only logged. The login state is still read below, so the check never
        // aborts here.
        try {
            AppLogger.tag("Auth-AuthStateObserver").debug("Refreshing remote session")
            authManager.resetSession()
        } catch (exception: Exception) {
            AppLogger.tag("Auth-AuthStateObserver").debug("Session initialization failed $exception")
        }
        val isLoggedIn = authManager.isIdSdkLoggedIn()
        if (isLoggedIn) {
            AppLogger.tag("Auth-AuthStateObserver").debug("Session is valid")
        } else {
            // The dialog appears only when a local session exists but the SDK reports logged out.
            // A user who never logged in gets no dialog.
            if (authManager.hasSession()) {
                AppLogger.tag("Auth-AuthStateObserver").debug("Session is invalid, showing logout dialog")
                showLogoutDialog()
            }
        }
    }

    /**
     * Launches a coroutine in the app scope that invalidates the session,
     * runs the logout cleanup and redirects to the home screen.
     */
    fun handleSessionExpired(activity: Activity) {
        appScope.launch {
            AppLogger.tag("Auth-AuthStateObserver").debug("Session expired, invalidating session")
            // Session data is cleared and cleanup runs before the redirect, so the home screen
            // starts without the old session.
            AnalyticsLogger.logLoginEvent(LoginEvent.INVALIDATE_SSO)
            authManager.clearSessionData()
            logoutHelper.cleanup()
            AppLogger.tag("Auth-AuthStateObserver").debug("Redirecting to Home Screen")
            val intent =
                Intent(activity, MainNaviActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
            activity.startActivity(intent)
        }
    }

    /**
     * Displays a dialog to the user indicating that their session has expired.
     * This dialog is presented on the current activity; confirming it expires the session.
     */
    @VisibleForTesting
    fun showLogoutDialog() {
        // With no current activity, no dialog is shown. The session stays as is until a later
        // start checks it again.
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.sso_logout_popup_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                handleSessionExpired(activity)
                dialog.dismiss()
            }.show()
    }

    /**
     * Called when the app moves to the foreground.
     *
     * The first start after launch is skipped; later starts check the session.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Assigned before the skip check, so appScope is ready even after the skipped first start.
        appScope = owner.lifecycleScope
        if (skipNextStart) {
            AppLogger.tag("Auth-AuthStateObserver").debug("Skipping session initialization from Lifecycle observer on launch")
            skipNextStart = false
            return
        }
        owner.lifecycleScope.launch {
            checkSession()
        }
    }
}
