/*
 * Base activity that turns a subclass's view model LiveData streams into UI feedback. Those
 * streams cover loading, status, error, login and session expiry, and they are shown through a
 * UiMessagePresenter created in initViews. Between onStart and onStop it also listens for
 * connectivity. A regained network asks the reward manager to show its dialog, and a lost one is
 * reported to the view model as an UnknownHostException with request code 0. It also orders
 * up-button handling, opens a debug screen on a long volume-up press outside production and
 * staging, and passes reward login results back to the reward manager.
 */
package com.valvilio.room.common.mvvm.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.valvilio.room.RoomApp
import com.valvilio.room.common.BackButtonListener
import com.valvilio.room.common.UpButtonListener
import com.valvilio.room.common.mvvm.base.BaseActivity
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.settings.debug.DebugActivity
import com.valvilio.room.utils.ViewUtils
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import unnamed.ActionBarHelper
import unnamed.AppDependencies
import unnamed.DialogHost
import unnamed.LoginRequest
import unnamed.Logger2
import unnamed.MenuClickHandler
import unnamed.Trackable
import unnamed.UiMessagePresenter

/**
 * This is a modular Activity that can be used as a base class for other activities
 * that contain common functionalities
 */
abstract class CoreActivity :
    BaseActivity(),
    Trackable,
    DialogHost {

    /**
     * Supplies the reward manager, auth manager, logout helper and environment checks used
     * throughout; a new instance is created for each activity.
     */
    private val services = AppDependencies()

    /**
     * Set in initViews. Every DialogHost override below delegates here, so calling any of them
     * before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var commonMessageHandler: DialogHost
    var menuItemHandler: MenuClickHandler = MenuClickHandler()
    /**
     * The up and back listeners are consulted in onOptionsItemSelected before it falls back to
     * onBackPressed; null means no custom handling.
     */
    var upButtonListener: UpButtonListener? = null
    var backButtonListener: BackButtonListener? = null

    /**
     * These three fields stay null until initNetworkMonitoring runs from initViews. While they are
     * null, requestNetwork and unregisterNetwork do nothing.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkRequest: NetworkRequest? = null

    /**
     * Supplies the view model that observeViewModel subscribes to and that receives lost-network
     * reports.
     */
    abstract fun getViewModel(): BaseAndroidViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarHomeVisible(true)
        configureRoomApp()
        // This runs in onCreate, so the reward manager is bound before onStart registers the
        // callback that shows its dialog.
        services.roomRewardManager.bind(this, this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        commonMessageHandler = UiMessagePresenter(this)
        initNetworkMonitoring()
    }

    private fun setActionBarHomeVisible(visible: Boolean) {
        ActionBarHelper.from(this).ifPresent { bar: ActionBar ->
            bar.setDisplayHomeAsUpEnabled(visible)
            bar.setDisplayShowHomeEnabled(visible)
        }
    }

    private fun initNetworkMonitoring() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // ConnectivityManager delivers callbacks on a background thread, so showing the
                // dialog is posted to the UI thread.
                runOnUiThread {
                    services.roomRewardManager.showRewardDialog(this@CoreActivity)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Reuses the view model's no-host handling with request code 0. Unlike
                // onAvailable, this call is not posted to the UI thread.
                getViewModel().handleUnknownHostException(UnknownHostException(), 0)
            }
        }
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A request from an empty builder keeps the builder's default capabilities.
        networkRequest = NetworkRequest.Builder().build()
    }

    private fun configureRoomApp() {
        // Only a RoomApp application retries the deep-link dialog; any other application class
        // skips it.
        if (application is RoomApp) {
            (application as RoomApp).retryDeepLinkDialog()
        }

    }

    override fun onResume() {
        super.onResume()
        // Any reward dialog is hidden on every resume. The Adjust onResume and onPause calls
        // bracket the foreground session for the Adjust SDK.
        services.roomRewardManager.hideRewardDialog(this)
        Adjust.onResume()
    }

    override fun onPause() {
        super.onPause()
        Adjust.onPause()
    }

    /**
     * Subclasses that override this lose these shared subscriptions unless they call super.
     */
    open fun observeViewModel() {
        val vm = getViewModel()
        vm.loadingState.observe(this, {
            // The pair's first value chooses show or hide and the second is the optional text. For
            // example, (true, "Saving") shows the loading dialog with "Saving", and any pair with
            // false hides it.
            if (it.first) {
                showLoadingDialog(it.second)
            } else {
                hideLoadingDialog()
            }
        })
        vm.serverStatusMessage.observe(this, {
            showSnackBarError(it.first, it.second)
        })
        vm.errorMessage.observe(this, {
            showErrorDialog(it.first, it.second)
        })

        vm.serverErrorMessage.observe(this, {
            showErrorDialog(it.first, it.second)
        })
        vm.commonErrorRes.observe(this, {
            showErrorDialog(it)
        })
        // The emitted value is ignored; any emission opens the login dialog.
        vm.loginRequired.observe(this, {
            showLoginDialog()
        })
        vm.sessionExpired.observe(this, {
            Logger2.tag("CoreActivity").log("Invalidate session")
            // Session data is cleared before logout cleanup runs, both in one coroutine in the
            // view model's scope, which cancels the work if the view model is cleared.
            vm.viewModelScope.launch {
                services.authManager.clearSessionData()
                services.logoutHelper.cleanup()
            }
        })
    }

    /**
     * String is more specific than CharSequence, so Kotlin calls with a String reach this
     * overload. They set the title through ViewUtils rather than Activity.setTitle.
     */
    fun setTitle(title: String) {
        ViewUtils.setActionBarTitle(this, title)
    }

    override fun showErrorDialog(messageId: Int, identifier: Int, onOkClicked: (() -> Unit)?) {
        commonMessageHandler.showErrorDialog(messageId,identifier, onOkClicked)
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        commonMessageHandler.showSnackBarError(message, errorCode)
    }

    override fun showErrorDialog(message: String, identifier: Int, onOkClicked: (() -> Unit)?) {
        commonMessageHandler.showErrorDialog(message, identifier, onOkClicked)
    }

    override fun showSnackBarError(message: Int, errorCode: Int) {
        // Converts the resource id to text and uses the presenter's String overload.
        commonMessageHandler.showSnackBarError(getString(message), errorCode)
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

    override fun onStart() {
        super.onStart()
        // The callback is registered in onStart and removed in onStop, so it is active only while
        // the activity is visible.
        requestNetwork()
    }

    override fun onStop() {
        super.onStop()
        unregisterNetwork()
    }

    private fun requestNetwork() {
        // Registration needs CHANGE_NETWORK_STATE; without it no callback is registered.
        // unregisterNetwork repeats the same check before unregistering.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            networkRequest?.let { networkRequest ->
                networkCallback?.let { networkCallback ->
                    connectivityManager?.requestNetwork(networkRequest, networkCallback)
                }
            }
        }
    }

    private fun unregisterNetwork() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            networkCallback?.let { networkCallback ->
                connectivityManager?.unregisterNetworkCallback(networkCallback)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                handleVolumeUpKey(event)
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    // A long press on volume up opens the debug screen unless the environment disallows it
    open fun handleVolumeUpKey(event: KeyEvent): Boolean {
        // In production or staging it returns false without calling super.dispatchKeyEvent.
        // Elsewhere every volume-up event is consumed, and only a long press opens DebugActivity.
        return if (services.environmentUtils.isProduction() || services.environmentUtils.isStaging()) {
            false
        } else {
            if (event.isLongPress) {
                val intent = Intent(this, DebugActivity::class.java).apply {
                    // CLEAR_TOP brings an existing DebugActivity forward by finishing the
                    // activities above it instead of stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
            }
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 555 with RESULT_OK, and only the reward login type reaches the
        // reward manager. A null data intent is ignored.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            when (LoginRequest.getType(data)) {
                LoginRequest.LoginType.reward -> {
                    data?.let { services.roomRewardManager.handleResult(it) }
                }
                else -> {}
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Evaluation short-circuits, so backButtonListener is asked only when upButtonListener
            // is null or returns false; the home item is always reported as handled.
            android.R.id.home -> {
                // handle back action to perform
                // first priority, check if there is any pre-determined back action to perform
                if (upButtonListener?.handleUpButton() == true ||
                    // second priority, check the back button listener
                    backButtonListener?.handleBackButton() == true
                ) {
                    true
                } else {
                    /**
                     * else just default back
                     */
                    onBackPressed()
                    true
                }
            }
            else -> {
                // Every other item goes to menuItemHandler, and its result becomes the return
                // value.
                menuItemHandler.handleMenuItemClick(item)
            }
        }
    }
}
