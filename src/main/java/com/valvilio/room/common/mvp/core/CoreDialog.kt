/*
 * Base for dialogs that route loading, message and toast requests to the owner activity when it is
 * a CoreMvp.View. Without one, the dialog handles them itself through a CoreEventHandler created
 * in initView. It fans one platform dismiss registration out to a primary listener and a set of
 * extra listeners. It also destroys the presenter when it leaves the window and starts activities
 * through its context when that is an Activity.
 */
package com.valvilio.room.common.mvp.core

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.valvilio.room.common.mvp.base.BaseDialog
import com.valvilio.room.common.mvp.common.LoadingDialogData
import java.util.HashSet

abstract class CoreDialog<P : CoreMvp.Presenter, VM : ViewModel>(context: Context) :
    BaseDialog<P, VM>(context), CoreMvp.View {
    private var dismissListeners: MutableSet<DialogInterface.OnDismissListener> = HashSet()
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Installed as the real dismiss listener so the primary listener runs first, then each entry
     * in dismissListeners.
     */
    private val dismissProxy = object : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            dismissListener?.onDismiss(dialog)
            dismissListeners.forEach { it.onDismiss(dialog) }
        }
    }
    /**
     * Assigned in initView, which BaseDialog calls during construction, so the fallback paths can
     * use it afterwards.
     */
    private lateinit var coreEventHandler: CoreEventHandler

    override fun getParentCoreView(): CoreMvp.View? =
        if (getOwnerActivity() is CoreMvp.View) {
            getOwnerActivity() as CoreMvp.View
        } else null

    override fun initView() {
        coreEventHandler = CoreEventHandler(getContext())
    }

    override fun showLoading(loadingDialogData: LoadingDialogData?) {
        // The elvis falls back only when there is no parent view; the parent call returns Unit,
        // which is non-null, so a present parent always stops the fallback.
        this.parentCoreView?.showLoading(loadingDialogData)
            ?: coreEventHandler.showLoading(loadingDialogData)

    }

    override fun hideLoading() {
        this.parentCoreView?.hideLoading()
            ?: coreEventHandler.hideLoading()
    }

    override fun showMessage(@StringRes message: Int) {
        this.parentCoreView?.showMessage(message)
            ?: coreEventHandler.showErrorDialog(getContext().getString(message))
    }

    override fun showMessage(message: String) {
        this.parentCoreView?.showMessage(message)
            ?: coreEventHandler.showErrorDialog(message)
    }

    override fun showMessage(@StringRes message: Int, showType: Int) {
        this.parentCoreView?.showMessage(message, showType)
            ?: coreEventHandler.showErrorDialog(getContext().getString(message), showType = showType)
    }

    /**
     * Without a parent view this shows a snackbar rather than a dialog.
     */
    override fun showDialog(@StringRes message: Int, showType: Int) {
        this.parentCoreView?.showDialog(message, showType)
            ?: coreEventHandler.showSnackBar(getContext().getString(message), showType)
    }

    /**
     * The local fallback queues an error dialog, not a toast.
     */
    override fun showToast(message: String, showType: Int) {
        this.parentCoreView?.showToast(message, showType)
            ?: coreEventHandler.showErrorDialog(message, showType = showType)
    }

    /**
     * With no parent, refreshing only hides any local loading dialog.
     */
    override fun refresh() {
        this.parentCoreView?.refresh()
            ?: coreEventHandler.hideLoading()
    }

    override fun finish() {
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every window detach, after the superclass handling.
        _presenter.onDestroy()
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // The proxy is always the listener registered with the platform dialog, so passing null
        // clears only the primary listener while dismissListeners still fire.
        dismissListener = listener
        super.setOnDismissListener(dismissProxy)
    }

    /**
     * A null requestCode starts the activity without requesting a result. If the context is not an
     * Activity, nothing starts.
     */
    override fun startActivityForResult2(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            (getContext() as? Activity)?.startActivity(intent)
        } else {
            (getContext() as? Activity)?.startActivityForResult(intent, requestCode)
        }
    }
}
