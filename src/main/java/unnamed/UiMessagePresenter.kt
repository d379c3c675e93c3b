/*
 * Shows error dialogs, error snackbars, one loading dialog and a session-expired prompt. Error
 * dialogs go into a local task queue and snackbars into a queue taken from RoomApiCallback, each
 * tagged with an identifier; they are not shown here. The session prompt is shown at once. The
 * initializer fills the injected fields, so they are ready after construction.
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
import com.valvilio.room.ui.RoomDialogBuilder
import javax.inject.Inject

class UiMessagePresenter(private val context: Context) : DialogHost  {

    @Inject
    lateinit var androidResource: ResourceProvider
    @Inject
    lateinit var processManager: SessionManager
    private val dialogQueue: TaskQueue = TaskQueue()
    private val snackBarQueue = RoomApiCallback.getSnackBarProcessManager()
    /**
     * Holds the one loading dialog this presenter tracks, or null when none is tracked.
     */
    private var loadingDialog: ProgressDialog? = null

    init {
        // Must run before androidResource is read in showLoadingDialog, or the lateinit field
        // throws.
        RoomApp.netComponent.inject(this)
    }
    /**
     * Resolves the message resource at once; the OK button runs onOkClicked only when it is not
     * null.
     */
    override fun showErrorDialog(messageId: Int, identifier: Int, onOkClicked: (() -> Unit)?) {
        // Create alert dialog builder
        val dialog = RoomDialogBuilder(context).setTitle(R.string.error)
            .setMessage(context.getString(messageId)).setPositiveButton(
                R.string.ok
            ) { dialog, which -> runOkCallback(onOkClicked, dialog, which) }.create()
        dialogQueue.enqueue(DialogShowEvent(dialog, identifier))
    }

    override fun showSnackBarError(message: String, identifier: Int) {
        // With no current activity, the method returns without creating or queuing a snackbar.
        val rootView = this.findRootView(RoomApp.instance.getActivityLifecycleCallback().currentActivity ?: return)
        val snackBar = Snackbar.make(
            rootView, message, Snackbar.LENGTH_LONG
        )
        snackBarQueue.enqueue(SnackbarShowEvent(snackBar, identifier))
    }

    override fun showSnackBarError(messageId: Int, errorCode: Int) {
        // Resolves the string and delegates, passing errorCode on as the identifier.
        showSnackBarError(context.getString(messageId), errorCode)
    }

    override fun showErrorDialog(
        message: String,
        identifier: Int,
        onOkClicked: (() -> Unit)?
    ) {
        // Create alert dialog builder
        val dialog = RoomDialogBuilder(context).setTitle(R.string.error).setMessage(message)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which -> runOkCallbackForMessage(onOkClicked, dialog, which) }.create()
        dialogQueue.enqueue(DialogShowEvent(dialog, identifier))
    }

    fun findRootView(activity: Activity): View {
        return activity.window.decorView.rootView
    }

    /**
     * Dismisses a tracked dialog that is still showing and clears the field. If the tracked dialog
     * is already hidden, it returns early and the reference is kept.
     */
    override fun hideLoadingDialog() {

        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            return
        }

        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = null
    }

    override fun showLoadingDialog(message: String?) {
        // Dismiss if progress dialog is showing
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            loadingDialog = null
        }
        // The last two arguments pass false for indeterminate and cancelable. A null message falls
        // back to the please-wait string.
        loadingDialog = ProgressDialog.show(
            this.context,
            "",
            message ?: androidResource.getStringOrNull(R.string.progressbar_text_please_wait),
            false,
            false
        )
    }
    override fun showLoginDialog() {
        // Yes opens the login screen. No opens the main screen with the log_out extra set to true.
        val dialog = RoomDialogBuilder(context).setTitle(R.string.error)
            .setMessage(R.string.login_session_over)
            .setPositiveButton(R.string.yes)
            { dialog, which -> startLoginActivity(this, dialog, which) }.setNegativeButton(R.string.no)
            { dialog, which -> startLoginActivityWithLogout(this, dialog, which) }.create()
        // Unlike the error dialogs, this one bypasses the queue.
        dialog.show()

    }

    /**
     * Button handlers for the dialogs above. They ignore their dialog and which arguments, and
     * take the presenter only to reach its context.
     */
    companion object {
        private fun runOkCallback(
            onOkClicked: (() -> Unit)?,
            dialog: DialogInterface, which: Int
        ) {
            if (onOkClicked != null) {
                onOkClicked.invoke()
            }
        }

        private fun runOkCallbackForMessage(
            onOkClicked: (() -> Unit)?, dialog: DialogInterface, which: Int
        ) {
            if (onOkClicked != null) {
                onOkClicked.invoke()
            }
        }

        private fun startLoginActivity(
            presenter: UiMessagePresenter, dialog: DialogInterface, which: Int
        ) {
            val context = presenter.context
            context.startActivity(IntentFactory.loginIntent(context))
        }

        private fun startLoginActivityWithLogout(
            presenter: UiMessagePresenter, dialog: DialogInterface, which: Int
        ) {
            val context = presenter.context
            context.startActivity(IntentFactory.mainIntent(context).putExtra("log_out", true))
        }
    }

}
