/*
 * Gives fragments the CoreView2 loading, error-dialog and snackbar calls by forwarding each one to
 * the hosting activity when that activity is a CoreView2. Only otherwise does it fall back to
 * coreEventHandler. The string-resource overloads resolve their text only on the fallback path,
 * because the parent receives the raw id. The session-expired dialog always goes to
 * coreEventHandler. onCreate injects fragment arguments before the base class runs.
 */
package com.valvilio.room.common.mvvm.core

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.valvilio.room.common.mvvm.base.BaseFragment
import unnamed.CoreView2
import unnamed.UiMessenger

@StabilityInferred(parameters = 0)
abstract class CoreFragment : BaseFragment(), CoreView2 {
    /**
     * Must be assigned before any fallback call or showLoginDialog, because reading it unset
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var coreEventHandler: UiMessenger

    /**
     * Null when the fragment has no activity or the activity is not a CoreView2, and that null
     * selects the fallback.
     */
    override val parentCoreView: CoreView2?
        get() = activity as? CoreView2

    override fun showLoadingDialog(message: String?) {
        // The parent call returns Unit, which is non-null, so run executes only when
        // parentCoreView is null.
        parentCoreView?.showLoadingDialog(message) ?: run {
            coreEventHandler.showProgress(message)
        }
    }

    override fun hideLoadingDialog() {
        parentCoreView?.hideLoadingDialog() ?: run {
            coreEventHandler.dismissProgress()
        }
    }

    override fun showErrorDialog(message: String) {
        parentCoreView?.showErrorDialog(message) ?: run {
            coreEventHandler.showErrorDialog(message)
        }
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        parentCoreView?.showSnackBarError(message, errorCode) ?: run {
            coreEventHandler.showSnackbar(message, errorCode)
        }
    }

    override fun showErrorDialog(message: Int, errorCode: Int) {
        parentCoreView?.showErrorDialog(message, errorCode) ?: run {
            coreEventHandler.showErrorDialog(getString(message), null, errorCode)
        }
    }

    override fun showSnackBarError(message: Int, errorCode: Int) {
        parentCoreView?.showSnackBarError(message, errorCode) ?: run {
            // requireContext throws IllegalStateException if the fragment has no context at this
            // point.
            coreEventHandler.showSnackbar(requireContext().getString(message), errorCode)
        }
    }

    override fun showErrorDialog(message: String, errorCode: Int) {
        parentCoreView?.showErrorDialog(message, errorCode) ?: run {
            coreEventHandler.showErrorDialog(message, null, errorCode)
        }
    }

    /** @param message The error message string resource ID */
    override fun showErrorDialog(message: Int) {
        parentCoreView?.showErrorDialog(message) ?: run {
            coreEventHandler.showErrorDialog(requireContext().getString(message))
        }
    }

    override fun close() {}

    override fun showLoginDialog() {
        // Unlike the other calls, this one never goes through parentCoreView.
        coreEventHandler.showSessionExpiredDialog()
    }

    override fun launchActivity(
        intent: Intent,
        requestCode: Int?,
    ) {
        // A null requestCode starts the activity without expecting a result.
        if (requestCode == null) startActivity(intent)
        else startActivityForResult(intent, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from argument injection is swallowed so that creation still proceeds, and
        // injection runs before super.onCreate.
        try {
            // Inject bundle
            FragmentArgs.inject(this)
        } catch (e: Exception) {}
        super.onCreate(savedInstanceState)
    }
}
