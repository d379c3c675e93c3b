package com.valvilio.room.common.mvp.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModel
import com.valvilio.room.common.mvp.base.BaseView
import unnamed.ActivityErrorHandler
import unnamed.CoreView2
import unnamed.UiMessenger

/**
 * A common class for all custom views.
 */
abstract class CoreView<P : ActivityErrorHandler, VM : ViewModel> : BaseView<P, VM>,
    CoreView2 {

    /**
     * Assigned only in setupEventHandler, so any message method that falls through to it before
     * that call throws UninitializedPropertyAccessException; while a parent core view exists, the
     * message methods other than showLoginDialog never touch it.
     */
    internal lateinit var coreEventHandler: UiMessenger

    abstract override fun getViewModelClass(): Class<VM>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDetachedFromWindow() {
        // The presenter is told first, so its teardown runs while the view is still attached.
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun launchActivity(intent: Intent, requestCode: Int?) {
        // A null requestCode means no result is expected; a non-Activity context launches nothing.
        if (requestCode == null) {
            (context as? Activity)?.let {
                it.startActivity(intent)
            }
        } else {
            (context as? Activity)?.let {
                it.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun showErrorDialog(message: String) {
        // A parent core view takes the message and the early return skips this view's own
        // messenger; only without one is the local messenger used.
        parentCoreView?.let {
            return it.showErrorDialog(message)
        }
        coreEventHandler.showErrorDialog(message)
    }

    override fun showErrorDialog(message: Int) {
        parentCoreView?.let {
            return it.showErrorDialog(message)
        }
        // The resource id is turned into text here, since the messenger is given a string.
        coreEventHandler.showErrorDialog(context.getString(message))
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        parentCoreView?.let {
            return it.showSnackBarError(message, errorCode)
        }
        coreEventHandler.showSnackbar(message, errorCode)
    }

    override fun showSnackBarError(message: Int, errorCode: Int) {
        parentCoreView?.let {
            return it.showSnackBarError(message, errorCode)
        }
        coreEventHandler.showSnackbar(context.getString(message), errorCode)
    }

    override fun showErrorDialog(message: Int, errorCode: Int) {
        parentCoreView?.let {
            return it.showErrorDialog(message, errorCode)
        }
        // The middle argument is passed as null, with the error code as the third argument.
        coreEventHandler.showErrorDialog(context.getString(message), null, errorCode)
    }

    override fun showErrorDialog(message: String, errorCode: Int) {
        parentCoreView?.let {
            return it.showErrorDialog(message, errorCode)
        }
        coreEventHandler.showErrorDialog(message, null, errorCode)
    }

    override fun showLoadingDialog(message: String?) {
        parentCoreView?.let {
            return it.showLoadingDialog(message)
        }
        // The message may be null and is passed to the messenger as is.
        coreEventHandler.showProgress(message)
    }

    override fun hideLoadingDialog() {
        parentCoreView?.let {
            return it.hideLoadingDialog()
        }
        coreEventHandler.dismissProgress()
    }

    override val parentCoreView: CoreView2?
        get() = context as? CoreView2

    override fun showLoginDialog() {
        // Unlike the other message methods, this never goes to a parent core view.
        coreEventHandler.showSessionExpiredDialog()
    }

    /** A view closes the screen it belongs to, when that screen is a core view. */
    override fun close() {
        parentCoreView?.close()
    }

    override fun setupEventHandler(container: View) {
        // Each call builds a new messenger from the view's context and replaces any earlier one.
        coreEventHandler = UiMessenger(context)
    }
}
