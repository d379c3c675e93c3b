/*
 * Base Retrofit callback that turns HTTP error responses and network failures into dialogs,
 * snackbars or a login prompt, then reports the outcome to the subclass hooks onApiSuccess and
 * onApiError. Successful responses go straight to onApiSuccess. Unsuccessful ones are parsed once
 * into ApiError, mapped by status code to a UI action, and then passed to onApiError. UI is built
 * for the current activity taken from the application's lifecycle callback. It is delegated to
 * CoreView2 when the activity implements it, and otherwise queued on a TaskQueue. Both queues live
 * in the companion, so every callback instance shares them.
 */
package unnamed

import retrofit2.Response
import retrofit2.Callback
import retrofit2.Call
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.ui.RoomDialogBuilder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.valvilio.room.BuildConfig
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.utils.conf.Env
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

abstract class RoomApiCallback<T> : Callback<T> {

    companion object {

        /**
         * Shared by all callbacks, so fallback error dialogs from different calls go through one
         * queue rather than one per instance.
         */
        private val defaultQueue = TaskQueue()

        /**
         * Snackbar queue, created with TERMINATE_AND_PERFORM_NEXT_IMMEDIATE mode, unlike the
         * default queue. getSnackBarProcessManager returns it.
         */
        private val immediateQueue = TaskQueue(TaskQueue.ExecutionMode.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)

        @JvmStatic
        fun <C> create(onSuccess: ResultCallback<C>?): RoomApiCallback<C> {
            return create(onSuccess, null)
        }

        @JvmStatic
        fun <C> create(onSuccess: ResultCallback<C>?, onError: ResultCallback<ApiError>?): RoomApiCallback<C> {
            return FunctionalApiCallback(onSuccess, onError)
        }

        /**
         * Adapts two ResultCallback lambdas to the abstract hooks. Either may be null, and then
         * that outcome is dropped after the base class UI handling. onSuccess receives
         * response.body(), which Retrofit may give as null.
         */
        private class FunctionalApiCallback<T>(
            private val onSuccess: ResultCallback<T>?,
            private val onError: ResultCallback<ApiError>?
        ) : RoomApiCallback<T>() {

            override fun onApiSuccess(call: Call<T>, response: Response<T>) {
                onSuccess?.accept(response.body())
            }

            override fun onApiError(
                call: Call<T>,
                response: Response<T>?,
                error: ApiError?
            ) {
                onError?.accept(error)
            }
        }

        fun getSnackBarProcessManager(): TaskQueue {
            return immediateQueue
        }

        /** Clears the queued error dialogs and snackbars. */
        fun clearProcessQueue() {
            defaultQueue.clearTasks()
            getSnackBarProcessManager().clearTasks()
        }
    }

    /**
     * Gives access to the auth manager used by promptLogin and the logout helper used by
     * clearSession.
     */
    private val sessionManager = AppDependencies()
    /**
     * Last dialog this instance built on the fallback path. While it is showing, further error
     * dialogs from this instance are skipped, and both OK handlers dismiss it.
     */
    private var currentDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Decides whether logEvent sends analytics. It is built from ApiEnvProvider below.
     */
    private val loggingPolicy = ApiEnvGuard(ApiEnvProvider())

    abstract fun onApiSuccess(call: Call<T>, response: Response<T>)

    abstract fun onApiError(call: Call<T>, response: Response<T>?, error: ApiError?)

    /**
     * A 2xx response goes only to onApiSuccess. Status codes not matched below show nothing but
     * still reach onApiError with the parsed error.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful()) {
            onApiSuccess(call, response)
        } else {
            val error = ApiError.parse(response)

            when (response.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    // A 400 whose messageCode contains R200 or R300 shows the common error and
                    // returns early, since onApiError is already called inside this branch. A 400
                    // with any other non-null messageCode shows nothing here.
                    if (error.messageCode != null
                        && (error.messageCode.contains("R200")
                        || error.messageCode.contains("R300"))
                    ) {
                        showErrorDialog(R.string.error_common, 1002)
                        onApiError(call, response, error)
                        return
                    }
                    if (error.messageCode == null) {
                        showErrorDialog(R.string.error_server, 1002)
                    }
                }
                // The login prompt appears only when the parsed body's own code is also 401, not
                // for every 401 status.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        promptLogin()
                    }
                }
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> showErrorDialog(
                    R.string.error_not_found,
                    1002
                )
                // 429: non-empty server text is shown as it is, and an empty message falls back to
                // the generic rate-limit string.
                429 -> if (error.message != "") {
                    showErrorMessageDialog(error.message, 1002)
                } else {
                    showErrorDialog(R.string.error_rate_limit, 1002)
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    showErrorDialog(R.string.error_server, 1002)
                }
                // A 503 whose status mentions maintenance shows no dialog here, while every other
                // 503 shows the server error.
                HttpURLConnection.HTTP_UNAVAILABLE -> if (!error.status.contains("maintenance")) {
                    showErrorDialog(R.string.error_server, 1002)
                }
            }

            onApiError(call, response, error)
        }
    }

    /**
     * Cancelled calls and failures with no usable activity return without reaching onApiError.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (call.isCanceled()) {
            return
        }
        if (isActivityGone()) {
            return
        }

        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity ?: return

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE)

        // With no active network, an offline snackbar is shown. A timeout while connected shows a
        // timeout snackbar, and any other failure shows nothing. Every path that gets this far
        // then calls onApiError with a null response and a null error.
        if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                showSnackbar(
                    R.string.error_network_offline,
                    1001
                )
            } else if (t is SocketTimeoutException) {
                showSnackbar(
                    R.string.error_network_timeout,
                    1001
                )
            }
        }

        onApiError(call, null, null)
    }

    private fun clearSession() {
        sessionManager.logoutHelper.cleanup()
    }

    private fun promptLogin() {
        if (isActivityGone()) {
            return
        }

        // Logout starts before the dialog is shown, and clearSession is passed to it as the
        // callback.
        // logout suspends and this callback has no scope of its own, so it starts on the main one.
        CoroutineScope(Dispatchers.Main.immediate).launch { sessionManager.authManager.logout { clearSession() } }

        // The non-null assertion follows the isActivityGone check above. runOnUiThread runs the
        // dialog at once on the main thread and posts it otherwise.
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity!!
        activity.runOnUiThread { this.showLoginDialog(activity) }
    }

    /**
     * Activities implementing CoreView2 show their own login dialog. Others get a Yes/No dialog:
     * Yes opens the login screen, and No opens the main screen with log_out set to true.
     */
    private fun showLoginDialog(activity: Activity) {
        logEvent(activity, "RoomCallback#showLoginDialog()")
        if (activity is CoreView2) {
            activity.showLoginDialog()
            return

        } else {
            logEvent(activity, "RoomCallback#showLoginDialog()Called")
            val dialog = RoomDialogBuilder(activity)
                .setTitle(R.string.error)
                .setMessage(R.string.login_session_over)
                .setPositiveButton(R.string.yes) { _, _ ->
                    this.openLoginScreen(
                        activity
                    )
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    this.openLogoutScreen(
                        activity
                    )
                }
                .create()
            // Checked again after building, so no dialog is shown if the activity began finishing
            // in the meantime.
            if (isActivityGone()) {
                return
            }
            dialog.show()
        }
    }

    /**
     * Both button targets recheck the activity, because a tap can come long after the dialog
     * appeared.
     */
    private fun openLoginScreen(activity: Activity) {
        if (isActivityGone()) {
            return
        }
        activity.startActivity(IntentFactory.loginIntent(activity))
    }

    private fun openLogoutScreen(activity: Activity) {
        if (isActivityGone()) {
            return
        }
        activity.startActivity(
            IntentFactory.mainIntent(activity).putExtra(
                "log_out",
                true
            )
        )
    }

    /**
     * Delegates to CoreView2 when possible, and otherwise builds a dialog and queues it with the
     * identifier. Callers here pass 1002 for dialogs and 1001 for snackbars.
     */
    fun showErrorDialog(@StringRes message: Int, identifier: Int) {
        if (isActivityGone()) {
            return
        }
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity ?: return
        logEvent(activity, "RoomCallback#showErrorDialog(@StringRes int message, Integer identifier)")
        if (activity is CoreView2) {
            activity.showErrorDialog(message, identifier)
            return

        } else {
            logEvent(
                activity,
                "RoomCallback#showErrorDialog(@StringRes int message, Integer identifier)Called"
            )
            // Only one fallback dialog per instance at a time: a second error while the first is
            // showing is dropped, not queued.
            if (currentDialog != null && currentDialog!!.isShowing) {
                return
            }
            currentDialog = RoomDialogBuilder(activity)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, which -> this.dismissErrorDialog(dialog, which) }
                .create()
            // Queued instead of shown directly, so when it appears is decided by defaultQueue.
            defaultQueue.enqueue(DialogShowEvent(currentDialog!!, identifier))
        }
    }

    /**
     * Same flow as showErrorDialog, but with server-supplied text in place of a string resource.
     */
    fun showErrorMessageDialog(message: String, identifier: Int) {
        if (isActivityGone()) {
            return
        }
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity ?: return
        logEvent(activity, "RoomCallback#showErrorDialog(String message, Integer identifier)")
        if (activity is CoreView2) {
            activity.showErrorDialog(message, identifier)
            return

        } else {
            logEvent(
                activity,
                "RoomCallback#showErrorDialog(String message, Integer identifier)Called"
            )
            if (currentDialog != null && currentDialog!!.isShowing) {
                return
            }
            currentDialog = RoomDialogBuilder(activity)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, which -> this.dismissMessageDialog(dialog, which) }
                .create()
            defaultQueue.enqueue(DialogShowEvent(currentDialog!!, identifier))
        }
    }

    /**
     * Unlike the dialog methods, this does not delegate to CoreView2. The snackbar attaches to the
     * activity's content view and goes to immediateQueue.
     */
    fun showSnackbar(@StringRes message: Int, identifier: Int) {
        if (isActivityGone()) {
            return
        }
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity
        val snackbar = Snackbar.make(getContentView(activity!!), message, Snackbar.LENGTH_LONG)
        immediateQueue.enqueue(SnackbarShowEvent(snackbar, identifier))
    }

    /**
     * Both OK handlers ignore their arguments and dismiss currentDialog, which is the dialog still
     * showing.
     */
    private fun dismissErrorDialog(dialog: DialogInterface, which: Int) {
        currentDialog!!.dismiss()
    }

    private fun dismissMessageDialog(dialog: DialogInterface, which: Int) {
        currentDialog!!.dismiss()
    }

    /**
     * A missing or finishing activity counts as gone, and each UI path here checks this first.
     */
    fun isActivityGone(): Boolean {
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity
        return activity == null || activity.isFinishing
    }

    /**
     * The framework's content container, used as the snackbar's parent view.
     */
    fun getContentView(activity: Activity): View {
        return activity.window.decorView.findViewById(android.R.id.content)
    }

    /**
     * Skips silently when there is no context or the policy disables logging. Events are sent with
     * no parameters.
     */
    fun logEvent(context: Context?, event: String) {
        if (context == null || loggingPolicy.isLoggingDisabled()) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(event, null)
    }

    /**
     * Supplies the fixed client ID "release" and the build's configured environment to
     * ApiEnvGuard.
     */
    private class ApiEnvProvider : TokenProvider2 {

        override fun getClientId(): String {
            return "release"
        }

        override fun getCredentials(): Env {
            return BuildConfig.environment
        }
    }
}
