/*
 * Shows error, progress, session-expired and snackbar messages for the screen whose context it is
 * built with. Error dialogs and snackbars are built here but handed to queues instead of being
 * shown directly, each tagged with an error code or identifier. The session-expired dialog is
 * shown at once. One progress dialog is tracked at a time; showProgress replaces it and
 * dismissProgress clears it.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject
import com.valvilio.room.ui.RoomDialogBuilder

class UiMessenger(private val context: Context) {

    @Inject
    lateinit var androidResource: ResourceProvider
    /**
     * The one progress dialog this messenger tracks, or null.
     */
    private var progressDialog: ProgressDialog? = null
    private val dialogQueue = TaskQueue()
    private val snackbarQueue = RoomApiCallback.getSnackBarProcessManager()

    init {
        // Fills androidResource, which showProgress reads when it gets no message.
        RoomApp.netComponent.inject(this)
    }

    lateinit var component: SessionManager

    /**
     * Runs the retry callback, if there is one, when OK is pressed.
     */
    private fun onOkClick(callback: VoidCallback?, dialog: DialogInterface, which: Int) {
        callback?.call()
    }

    /**
     * Requires context to be an Activity; the cast throws otherwise.
     */
    private fun navigateToLogin(dialog: DialogInterface, which: Int) {
        (context as Activity).startActivity(IntentFactory.loginIntent(context))
    }

    /**
     * Opens the main screen with the log_out extra set to true.
     */
    private fun navigateToLoginWithLogout(dialog: DialogInterface, which: Int) {
        (context as Activity).startActivity(
            IntentFactory.mainIntent(context).putExtra("log_out", true)
        )
    }

    private fun getRootView(activity: Activity): View {
        return activity.window.decorView.rootView
    }

    fun dismissProgress() {
        if (progressDialog != null) {
            // If the tracked dialog is already hidden, this returns before the field is reset.
            if (!progressDialog!!.isShowing) return
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    fun showError(message: String) {
        showErrorDialog(message)
    }

    /**
     * JvmOverloads gives Java callers versions without the trailing retry callback and error code,
     * which default to null and 0.
     */
    @JvmOverloads
    fun showErrorDialog(
        message: String,
        retryCallback: VoidCallback? = null,
        errorCode: Int = 0
    ) {

        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
                onOkClick(
                    retryCallback,
                    dialog,
                    which
                )
            }
            .create()

        // The dialog is queued with its error code rather than shown here.
        dialogQueue.enqueue(DialogShowEvent(dialog, errorCode))
    }

    fun showProgress(message: String?) {
        // A dialog that is still showing is dismissed first, so only the new one stays tracked.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        // Empty title, not indeterminate and not cancelable; a null message falls back to the
        // please-wait string.
        progressDialog = ProgressDialog.show(
            context,
            "",
            message ?: androidResource.getStringOrNull(R.string.progressbar_text_please_wait),
            false,
            false
        )
    }

    fun showSessionExpiredDialog() {
        val activity = context as? Activity
        // A non-activity context, or a finishing or destroyed activity, skips the dialog entirely.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        // Yes goes to login; No goes to the main screen with logout requested.
        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(R.string.login_session_over)
            .setPositiveButton(R.string.yes) {
                    dialog: DialogInterface, which: Int ->
                navigateToLogin(
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.no) {
                    dialog: DialogInterface, which: Int ->
                navigateToLoginWithLogout(
                    dialog,
                    which
                )
            }
            .create()
        // Unlike error dialogs, this one is shown at once, not queued.
        dialog.show()
    }

    fun showSnackbar(message: String, identifier: Int) {
        // Uses the app's current activity rather than context, so the snackbar goes to the screen
        // in front; with no current activity, nothing is queued.
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity
        if (activity != null) {
            val snack = Snackbar.make(
                getRootView(
                    activity
                ), message, Snackbar.LENGTH_LONG
            )
            // Queued with its identifier instead of being shown directly.
            snackbarQueue.enqueue(SnackbarShowEvent(snack, identifier))
        }
    }
}
