/*
 * Shows feedback UI for a Context: a single blocking progress dialog, error dialogs queued through
 * a ProcessManager, snackbars queued against the current activity's content view, and a
 * session-expired dialog. Dependencies are injected from RoomApp.netComponent in the init block,
 * so androidResource is ready once construction finishes.
 */
package com.valvilio.room.common.mvp.core

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.RoomAppContract
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.dialog_queue.DialogProcess
import com.valvilio.room.common.mvp.core.dialog_queue.ProcessManager
import com.valvilio.room.common.mvp.core.dialog_queue.SnackBarProcess
import com.valvilio.room.services.api.RoomCallback
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.ui.RoomDialogBuilder
import javax.inject.Inject

class CoreEventHandler(private val context: Context) {
    private val dialogQueue = ProcessManager()
    /**
     * Fetched from RoomCallback, unlike dialogQueue, which each handler creates for itself.
     */
    private val snackQueue = RoomCallback.getSnackBarQueue()
    @Inject
    lateinit var androidResource: AndroidResource
    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager
    private var progressDialog: ProgressDialog? = null

    init {
        RoomApp.netComponent.inject(this)
    }

    fun showLoading(loadingDialogData: LoadingDialogData?) {
        // A visible progress dialog is dismissed before the new one replaces the reference.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }

        // A null argument defaults to data built from R.string.loading.
        @Suppress("NAME_SHADOWING") val loadingDialogData =
            loadingDialogData ?: LoadingDialogData(R.string.loading)
        // The two false flags make the dialog determinate and not cancelable, so the user cannot
        // dismiss it and only hideLoading or a new showLoading removes it.
        progressDialog = ProgressDialog.show(
            context,
            androidResource.getString(loadingDialogData.titleResId),
            androidResource.getString(loadingDialogData.messageResId),
            false,
            false
        )
    }

    fun showSnackBar(message: String, showType: Int) {
        // Uses the activity tracked by the lifecycle callback, not this.context; when no activity
        // is current, the message is dropped.
        val mActivity = RoomApp.instance.getActivityLifecycleCallback().currentActivity
        if (mActivity != null) {
            val snackbar = Snackbar.make(getRootView(mActivity), message, Snackbar.LENGTH_LONG)
            snackQueue.addProcess(SnackBarProcess(snackbar, showType))
        }
    }

    /**
     * Lets Java callers omit the trailing arguments, which default to no action and showType 0.
     */
    @JvmOverloads
    fun showErrorDialog(
        message: String,
        action: Action0? = null,
        showType: Int = 0
    ) {
        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { _, _ -> action?.call() }
            ).create()

        // The dialog is created but not shown here; showing is left to the queue.
        dialogQueue.addProcess(DialogProcess(dialog, showType))
    }

    fun hideLoading() {
        if (progressDialog != null) {
            // A dialog that is not showing returns early and keeps its reference; otherwise it is
            // dismissed and cleared, so a call with nothing loaded only resets the field.
            if (!progressDialog!!.isShowing) {
                return
            }
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    /**
     * Bypasses dialogQueue and shows at once. Login opens the login intent, and cancel opens the
     * main intent with log_out set to true.
     */
    fun showSessionDialog() {
        val dialog = RoomDialogBuilder(context)
            .setTitle(R.string.error)
            .setMessage(R.string.login_expired)
            .setPositiveButton(R.string.login) { _, _ -> context.startActivity(RakutenSDKManager.createLoginIntent(context)) }
            .setNegativeButton(R.string.cancel) { _, _ -> context.startActivity(RakutenSDKManager.createMainIntent(context).putExtra("log_out", true)) }
            .create()
        dialog.show()
    }

    private fun getRootView(activity: Activity): View {
        // The content frame of the activity, used as the snackbar's anchor view.
        return activity.window.decorView.findViewById<View>(android.R.id.content)
    }
}
