/*
 * Base bottom sheet that routes its view model's status, error and login LiveData to UI feedback.
 * Most DialogHost methods delegate to a UiMessagePresenter created in initCommonMessageHandler.
 * The exception is the resource-id snackbar, which is drawn directly on the sheet's coordinator
 * layout. Unlike CoreActivity, it does not observe loading or session-expired streams.
 */
package com.valvilio.room.common.mvvm.core

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.base.BaseBottomSheetDialog
import unnamed.DialogHost
import unnamed.Trackable
import unnamed.UiMessagePresenter

abstract class CoreBottomSheetDialog : 
    BaseBottomSheetDialog(),
    Trackable,
    DialogHost {

    /**
     * Set in initCommonMessageHandler; every delegating method throws if called before that.
     */
    lateinit var commonMessageHandler: DialogHost

    abstract override fun getPgn(): String

    abstract override fun getSsc(): String

    override fun initCommonMessageHandler() {
        // requireContext throws if the sheet is not attached to a context, so this must run after
        // attachment.
        commonMessageHandler = UiMessagePresenter(requireContext())
    }

    override fun setupObservable() {
        val vm = viewModel
        // Each emission is a (message, code) pair, destructured and passed through unchanged.
        vm.serverStatusMessage.observe(this, { (message, errorCode) ->
            showSnackBarError(message, errorCode)
        })

        vm.errorMessage.observe(this, { (message, errorCode) ->
            showErrorDialog(message, errorCode)
        })

        vm.serverErrorMessage.observe(this, { (message, errorCode) ->
            showErrorDialog(message, errorCode)
        })

        vm.commonErrorRes.observe(this, { message ->
            showErrorDialog(message)
        })
        vm.loginRequired.observe(this, {
            showLoginDialog()
        })
    }

    override fun showErrorDialog(messageId: Int, identifier: Int, onOkClicked: (() -> Unit)?) {
        commonMessageHandler.showErrorDialog(messageId, identifier, onOkClicked)
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        commonMessageHandler.showSnackBarError(message, errorCode)
    }

    override fun showErrorDialog(message: String, identifier: Int, onOkClicked: (() -> Unit)?) {
        commonMessageHandler.showErrorDialog(message, identifier, onOkClicked)
    }

    override fun showSnackBarError(message: Int, errorCode: Int) {
        // The snackbar is anchored to R.id.coordinator inside this sheet's own view, so it appears
        // over the sheet. requireView throws if called before the view is created or after it is
        // destroyed.
        val coordinator = requireView().findViewById<CoordinatorLayout>(R.id.coordinator)
        Snackbar.make(coordinator, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showLoadingDialog(message: String?) {
        commonMessageHandler.showLoadingDialog(message)
    }

    override fun hideLoadingDialog() {
        commonMessageHandler.hideLoadingDialog()
    }

    override fun showLoginDialog() {
        commonMessageHandler.showLoginDialog()
    }
}
