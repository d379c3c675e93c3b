/*
 * Extends the fragment base so a fragment can show errors, progress and session prompts, and start
 * activities, through the same CoreView2 calls as an activity. Resource ids are passed to the
 * parent unresolved and are resolved here only on the fragment's own path. Activity results reach
 * the presenter only once isReady is true. The presenter is destroyed before the base fragment's
 * own teardown.
 */
package com.valvilio.room.common.mvp.core

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.valvilio.room.common.mvp.base.BaseFragment
import unnamed.ActivityErrorHandler
import unnamed.CoreView2
import unnamed.UiMessenger

/**
 * Each display method forwards to the hosting activity when it is a CoreView2, and only otherwise
 * uses its own dialogHelper, which exists after onViewCreated.
 */
@StabilityInferred(parameters = 0)
abstract class CoreFragment<P : ActivityErrorHandler, VM : ViewModel> :
    BaseFragment<P, VM>(), CoreView2 {

    /**
     * Set in initViews, which BaseFragment calls from onViewCreated. Until then the local path
     * drops messages.
     */
    var dialogHelper: UiMessenger? = null
        private set

    override fun showErrorDialog(message: String) {
        if (parentCoreView != null) {
            parentCoreView?.showErrorDialog(message)
        } else {
            dialogHelper?.showErrorDialog(message)
        }
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        if (parentCoreView != null) {
            parentCoreView?.showSnackBarError(message, errorCode)
        } else {
            dialogHelper?.showSnackbar(message, errorCode)
        }
    }

    override fun showErrorDialog(message: Int, errorCode: Int) {
        if (parentCoreView != null) {
            parentCoreView?.showErrorDialog(message, errorCode)
        } else {
            dialogHelper?.showErrorDialog(
                getString(message),
                retryCallback = null,
                errorCode = errorCode
            )
        }
    }

    override fun showSnackBarError(message: Int, errorCode: Int) {
        if (parentCoreView != null) {
            parentCoreView?.showSnackBarError(message, errorCode)
        } else {
            dialogHelper?.showSnackbar(
                requireContext().getString(message),
                errorCode
            )
        }
    }

    override fun showErrorDialog(message: String, errorCode: Int) {
        if (parentCoreView != null) {
            parentCoreView?.showErrorDialog(message, errorCode)
        } else {
            dialogHelper?.showErrorDialog(message, retryCallback = null, errorCode = errorCode)
        }
    }

    override fun showErrorDialog(message: Int) {
        if (parentCoreView != null) {
            parentCoreView?.showErrorDialog(message)
        } else {
            dialogHelper?.showErrorDialog(requireContext().getString(message))
        }

    }

    /**
     * Read again on every call. It is null when the fragment is detached, since activity is then
     * null, or when the host is not a CoreView2.
     */
    override val parentCoreView: CoreView2?
        get() = if (activity is CoreView2) activity as CoreView2 else null

    /**
     * Unlike the other display methods, this never forwards to the host, so the prompt always uses
     * this fragment's messenger.
     */
    override fun showLoginDialog() {
        dialogHelper?.showSessionExpiredDialog()
    }

    // Intentionally empty: a fragment does not close itself.
    override fun close() {

    }

    override fun hideLoadingDialog() {
        if (parentCoreView != null) {
            parentCoreView?.hideLoadingDialog()
        } else {
            dialogHelper?.dismissProgress()
        }
    }

    /**
     * The activity is started from the fragment, so with a request code the result comes back to
     * this fragment's onActivityResult.
     */
    override fun launchActivity(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Before onCreate has built the presenter, isReady is false and the result goes straight
        // to the default handling.
        if (!isReady() || !presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the fragment's arguments before super.onCreate, so createPresenter in
        // BaseFragment already sees them. A failed injection leaves those fields at their
        // defaults.
        try {
            FragmentArgs.inject(this)
        } catch (e: Exception) {
            // safe-guard to prevent app-crash
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The presenter is torn down before the fragment itself, the reverse of the order in
        // CoreActivity.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun initViews() {
        // requireContext can be used here because the fragment is attached while its view is being
        // created.
        dialogHelper = UiMessenger(requireContext())
    }


    override fun showLoadingDialog(message: String?) {
        if (parentCoreView != null) {
            parentCoreView?.showLoadingDialog(message)
        } else {
            dialogHelper?.showProgress(message)
        }
    }
}
