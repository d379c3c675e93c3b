/*
 * Gives dialogs a CoreView implementation. Error, snackbar and loading calls are forwarded to the
 * owning Activity when that Activity is itself a CoreView; otherwise they are shown through a
 * UiMessenger created in bindViews. Dismiss events pass through one internal listener, which calls
 * the externally set listener and then every listener in a private set. The presenter's onDestroy
 * runs on each detach from the window.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.content.Intent

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.lifecycle.ViewModel

abstract class BaseDialog<P : ActivityErrorHandler, VM : ViewModel>
constructor(context: Context, @StyleRes theme: Int) :
        MvpDialog<P, VM>(context, theme),
        CoreView {

    /**
     * Handler to handle view's event
     */
    protected lateinit var coreEventHandler: UiMessenger

    /**
     * Listener passed to setOnDismissListener. It is kept here because the base dialog's own slot
     * always holds internalDismissListener.
     */
    private var onDismissListener: OnDismissListener? = null

    /**
     * Extra dismiss listeners notified after onDismissListener. Being a hash set, it collapses
     * duplicates and has no defined notification order.
     */
    private val dismissListeners: MutableSet<OnDismissListener> = hashSetOf()

    override fun showErrorDialog(message: String) {

        // Every show and hide method follows this rule: delegate to parentCoreView when it exists,
        // otherwise use coreEventHandler. That property is lateinit, so it throws
        // UninitializedPropertyAccessException if bindViews has not run yet.
        when {

            parentCoreView != null -> {
                parentCoreView?.showErrorDialog(message)
            }

            else -> {
                coreEventHandler.showErrorDialog(message)
            }
        }
    }

    override fun showSnackBarError(message: String, errorCode: Int) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showSnackBarError(message, errorCode)
            }

            else -> {
                coreEventHandler.showSnackbar(message, errorCode)
            }
        }
    }

    override fun showErrorDialog(@StringRes message: Int, errorCode: Int) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showErrorDialog(message, errorCode)
            }

            else -> {
                // Resource ids are turned into text with the dialog's context before reaching
                // UiMessenger, and errorCode goes in the third argument.
                coreEventHandler.showErrorDialog(context.getString(message), null, errorCode)
            }
        }
    }

    override fun showSnackBarError(@StringRes message: Int, errorCode: Int) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showSnackBarError(message, errorCode)
            }

            else -> {
                coreEventHandler.showSnackbar(context.getString(message), errorCode)
            }
        }
    }

    override fun showErrorDialog(message: String, errorCode: Int) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showErrorDialog(message, errorCode)
            }

            else -> {
                coreEventHandler.showErrorDialog(message, null, errorCode)
            }
        }
    }

    override fun showErrorDialog(@StringRes message: Int) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showErrorDialog(message)
            }

            else -> {
                coreEventHandler.showErrorDialog(context.getString(message))
            }
        }
    }

    override val parentCoreView: CoreView?
        get() {

        // Re-read from ownerActivity on every access. A dialog with no owner Activity, or one
        // whose owner is not a CoreView, falls back to coreEventHandler.
        return when (ownerActivity) {

            is CoreView -> {
                // ownerActivity is a getter and may return a different value on each read, so the
                // cast is explicit rather than smart.
                ownerActivity as CoreView
            }

            else -> {
                null
            }
        }
    }

    override fun bindViews() {

        // Creates the fallback messenger on the dialog context. This must happen before any call
        // that reaches coreEventHandler.
        coreEventHandler = UiMessenger(context)
    }

    /**
     * The presenter is destroyed each time the dialog leaves the window.
     */
    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()

        // Runs on every detach, so a dialog that is shown and hidden twice calls onDestroy twice.
        presenter.onDestroy()
    }

    override fun setOnDismissListener(listener: OnDismissListener?) {

        // Null clears the caller's listener, but the internal listener stays registered. Until
        // this is first called, the internal listener is not registered and dismissListeners
        // receive nothing.
        onDismissListener = listener

        super.setOnDismissListener(internalDismissListener)
    }

    override fun hideLoadingDialog() {

        when {

            parentCoreView != null -> {
                parentCoreView?.hideLoadingDialog()
            }

            else -> {
                coreEventHandler.dismissProgress()
            }
        }
    }

    override fun launchActivity(intent: Intent, requestCode: Int?) {

        // When no Activity backs the context, nothing is launched.
        val activity = findActivity()

        // A null requestCode does a plain start. Any other value starts for result, so the found
        // Activity's onActivityResult receives that code.
        when (requestCode) {

            null -> {
                activity?.startActivity(intent) ?: return
            }

            else -> {
                activity?.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Walks baseContext links while the context is a ContextWrapper and returns the first Activity
     * it meets. For example, a theme wrapper around an Activity returns the Activity after one
     * step. Returns null when the chain ends at a context that is not a wrapper.
     */
    private fun findActivity(): Activity? {

        var current: Context? = context

        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }

        return null
    }

    override fun showLoadingDialog(message: String?) {

        when {

            parentCoreView != null -> {
                parentCoreView?.showLoadingDialog(message)
            }

            else -> {
                coreEventHandler.showProgress(message)
            }
        }
    }

    override fun showLoginDialog() {

        // Unlike the other CoreView methods, never delegates to parentCoreView.
        coreEventHandler.showSessionExpiredDialog()
    }

    /**
     * One instance per dialog that hands this dialog to dispatchDismiss.
     */
    private val internalDismissListener = OnDismissListener { di -> dispatchDismiss(this, di) }

    private companion object {

        /**
         * The single listener is notified first, then each set member. An exception thrown by one
         * listener stops the ones after it.
         */
        private fun dispatchDismiss(px: BaseDialog<*, *>, di: DialogInterface) {

            px.onDismissListener?.onDismiss(di)

            px.dismissListeners.forEach { listener ->
                listener.onDismiss(di)
            }
        }
    }
}
