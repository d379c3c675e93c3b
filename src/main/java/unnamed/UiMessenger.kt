package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.AndroidResource
import javax.inject.Inject
import com.valvilio.room.ui.RoomDialogBuilder

class UiMessenger(private val context: Context) {

    @Inject
    lateinit var androidResource: AndroidResource
    private var progressDialog: ProgressDialog? = null
    private val dialogQueue = TaskQueue()
    private val snackbarQueue = RoomApiCallback.getSnackBarProcessManager()

    init {
        RoomApp.netComponent.inject(this)
    }

    lateinit var component: SessionManager

    private fun onOkClick(x: VoidCallback?, di: DialogInterface, i: Int) {
        x?.call()
    }

    private fun navigateToLogin(di: DialogInterface, i: Int) {
        (context as Activity).startActivity(IntentFactory.loginIntent(context))
    }

    private fun navigateToLoginWithLogout(di: DialogInterface, i: Int) {
        (context as Activity).startActivity(
            IntentFactory.mainIntent(context).putExtra("log_out", true)
        )
    }

    private fun getRootView2(activity: Activity): View {
        return activity.window.decorView.rootView
    }

    fun dismissProgress() {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) return
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    fun showError(message: String) {
        showErrorDialog(message)
    }

    @JvmOverloads
    fun showErrorDialog(
        message: String,
        retryCallback: VoidCallback? = null,
        errorCode: Int = 0
    ) {

        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { di: DialogInterface, i: Int ->
                onOkClick(
                    retryCallback,
                    di,
                    i
                )
            }
            .create()

        dialogQueue.enqueue(DialogShowEvent(dialog, errorCode))
    }

    fun showProgress(message: String?) {
        val cxt = context
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        progressDialog = ProgressDialog.show(
            cxt,
            "",
            message ?: androidResource.getString(R.string.progressbar_text_please_wait),
            false,
            false
        )
    }

    fun showSessionExpiredDialog() {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(R.string.login_session_over)
            .setPositiveButton(R.string.yes) {
                    di: DialogInterface, i: Int ->
                navigateToLogin(
                    di,
                    i
                )
            }
            .setNegativeButton(R.string.no) {
                    di: DialogInterface, i: Int ->
                navigateToLoginWithLogout(
                    di,
                    i
                )
            }
            .create()
        dialog.show()
    }

    fun showSnackbar(message: String, identifier: Int) {
        val activity = RoomApp.instance.getActivityLifecycleCallback().currentActivity
        if (activity != null) {
            val snack = Snackbar.make(
                getRootView2(
                    activity
                ), message, Snackbar.LENGTH_LONG
            )
            snackbarQueue.enqueue(SnackbarShowEvent(snack, identifier))
        }
    }
}
