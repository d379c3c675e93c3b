/*
 * Fragment side of CoreMvp.View: each loading and message call goes to the host activity when that
 * activity is itself a CoreMvp.View, and otherwise falls back to coreEventHandler.
 * coreEventHandler must be assigned before any fallback runs.
 */
package com.valvilio.room.common.mvvm

import android.content.Intent
import android.os.Bundle
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.CoreEventHandler
import com.valvilio.room.common.mvp.core.CoreMvp

abstract class CoreFragment: BaseFragment(), CoreMvp.View {

    lateinit var coreEventHandler: CoreEventHandler

    private var viewCache2: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Runs before super.onCreate so fields filled from arguments are set when BaseFragment
            // calls initArguments.
            FragmentArgs.inject(this)
        } catch (t: Exception) {
            // argument injection failures are ignored
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    final override fun finish() {
        // Finishing does not close the fragment; it shows the session dialog, which is where a 401
        // from CorePresenter ends up.
        coreEventHandler.showSessionDialog()
    }

    final override fun refresh() {
        // With no CoreMvp.View host, a refresh only hides the loading indicator.
        getParentCoreView()?.refresh() ?: run {
            coreEventHandler.hideLoading()
        }
    }

    final override fun startActivityForResult2(intent: Intent, requestCode: Int?) {
        // A null request code starts the activity without expecting a result.
        if(requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    final override fun hideLoading() {

    }
    final override fun showLoading(loadingDialogData: LoadingDialogData?) {
        getParentCoreView()?.showLoading(loadingDialogData) ?: run {
            coreEventHandler.showLoading(loadingDialogData)
        }
    }

    final override fun showMessage(resId: Int) {
        getParentCoreView()?.showMessage(resId) ?: run {
            // context!! throws if the fragment is not attached when this fallback runs.
            coreEventHandler.showErrorDialog(context!!.getString(resId))
        }
    }

    final override fun showMessage(resId: Int, errorType: Int) {
        getParentCoreView()?.showMessage(resId, errorType) ?: run {
            coreEventHandler.showErrorDialog(getString(resId), null, errorType)
        }
    }

    final override fun showDialog(resId: Int, errorType: Int) {
        getParentCoreView()?.showDialog(resId, errorType) ?: run {
            // Without a CoreMvp.View host, a dialog request becomes a snack bar.
            coreEventHandler.showSnackBar(context!!.getString(resId), errorType)
        }
    }

    final override fun showMessage(errorMsg: String) {
        getParentCoreView()?.showMessage(errorMsg) ?: run {
            coreEventHandler.showErrorDialog(errorMsg)
        }
    }

    final override fun showToast(errorMsg: String, errorType: Int) {
        getParentCoreView()?.showToast(errorMsg, errorType) ?: run {
            // Without a CoreMvp.View host, a toast request becomes an error dialog.
            coreEventHandler.showErrorDialog(errorMsg, null, errorType)
        }
    }

    override fun getParentCoreView(): CoreMvp.View? {
        // Null when there is no activity or it does not implement CoreMvp.View.
        return if(activity is CoreMvp.View) {
            activity as CoreMvp.View
        } else {
            null
        }
    }
}
