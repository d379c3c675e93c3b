/*
 * Adds the app's shared screen behaviour to the activity base: errors, progress and session
 * prompts through a UiMessenger, home and menu handling, a volume-up debug shortcut, and reward
 * handling tied to network and login results. It also makes Adjust calls on pause and resume.
 * initViews, called from the base onCreate, builds the messenger and network callback before this
 * class's own onCreate steps. The presenter is reached as an ActivityErrorHandler for network
 * loss, activity results and destruction.
 */
package com.valvilio.room.common.mvp.core

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import com.adjust.sdk.Adjust
import com.valvilio.room.RoomApp
import com.valvilio.room.common.BackButtonListener
import com.valvilio.room.common.UpButtonListener
import com.valvilio.room.common.mvp.base.BaseActivity
import com.valvilio.room.settings.debug.DebugActivity
import com.valvilio.room.utils.ViewUtils
import java.net.UnknownHostException
import unnamed.ActionBarHelper
import unnamed.ActivityErrorHandler
import unnamed.AppDependencies
import unnamed.CoreView2
import unnamed.LoginRequest
import unnamed.LoginRequest.LoginType
import unnamed.MenuClickHandler
import unnamed.UiMessenger

@StabilityInferred(parameters = 0)
abstract class CoreActivity<P : ActivityErrorHandler, VM : ViewModel> :
    BaseActivity<P, VM>(), CoreView2 {
    /**
     * Null until initViews, and the display methods use safe calls, so messages sent earlier are
     * dropped.
     */
    var dialogHelper: UiMessenger? = null
        private set
    var backButtonListener: BackButtonListener? = null
    var upButtonListener: UpButtonListener? = null
    lateinit var networkCallback: ConnectivityManager.NetworkCallback
    lateinit var connectivityManager: ConnectivityManager
    lateinit var networkRequest: NetworkRequest
    val components = AppDependencies()
    /**
     * Holds callbacks by menu item id, filled by addMenuItemClickListener and consulted for every
     * item except home.
     */
    private val menuItemHandler = MenuClickHandler()
    override fun showErrorDialog(message: String) {
        dialogHelper?.showErrorDialog(message)
    }

    override fun showSnackBarError(message: String, errorCode: Int) {
        dialogHelper?.showSnackbar(message, errorCode)
    }

    override fun showErrorDialog(message: String, errorCode: Int) {
        dialogHelper?.showErrorDialog(
            message,
            retryCallback = null,
            errorCode = errorCode
        )
    }

    /**
     * The resource-id overloads resolve the text here and then take the text path.
     */
    override fun showSnackBarError(message: Int, errorCode: Int) {
        dialogHelper?.showSnackbar(getString(message), errorCode)
    }

    override fun showErrorDialog(message: Int) {
        dialogHelper?.showErrorDialog(getString(message))
    }

    override fun showErrorDialog(message: Int, errorCode: Int) {
        dialogHelper?.showErrorDialog(
            getString(message),
            retryCallback = null,
            errorCode = errorCode
        )
    }

    private fun initNetworkMonitor() {
        networkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Network callbacks arrive off the main thread, so the reward dialog is posted
                    // to it.
                    runOnUiThread {
                        components.roomRewardManager
                            .showRewardDialog(this@CoreActivity)
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // A lost network is reported to the presenter as an UnknownHostException with
                    // error code 0.
                    presenter.handleUnknownHostException(UnknownHostException(), 0)
                }
            }
        connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        networkRequest = NetworkRequest.Builder()
            .build()
    }

    private fun initRoomApplication() {
        val app = application
        if (app is RoomApp) {
            app.retryDeepLinkDialog()
        }
    }

    /**
     * Outside production and staging, every volume-up event is consumed, and a long press opens
     * DebugActivity. A short press there does nothing but still returns true. In production or
     * staging the method returns false.
     */
    open fun handleVolumeUpKey(event: KeyEvent): Boolean {
        return if (!components.environmentUtils.isProduction()
            && !components.environmentUtils.isStaging()
        ) {
            if (event.isLongPress) {
                val intent =
                    Intent(this@CoreActivity, DebugActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            true
        } else false
    }

    fun addMenuItemClickListener(id: Int, clickListener: () -> Unit) {
        menuItemHandler.putClickListener(id, clickListener)
    }

    fun setToolbarTitle(title: String) {
        ViewUtils.setActionBarTitle(this, title)
    }

    /**
     * Sets the up arrow and the home icon together, and does nothing when ActionBarHelper yields
     * no action bar.
     */
    fun setHomeButtonVisible(visible: Boolean) {
        ActionBarHelper.from(this)
            .ifPresent { actionBar: ActionBar ->
                setActionBarHomeEnabled(
                    visible,
                    actionBar
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has already run initViews, so the messenger exists before the steps
        // below.
        super.onCreate(savedInstanceState)
        setHomeButtonVisible(true)
        initRoomApplication()
        components.roomRewardManager.bind(this, this)
    }

    override fun close() {
        finish()
    }

    /**
     * An activity is the top of its screen: there is no parent to forward messages to, so its own
     * dialogHelper shows them.
     */
    override val parentCoreView: CoreView2?
        get() = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Volume-up never reaches super.dispatchKeyEvent, and its result is whatever
        // handleVolumeUpKey returns.
        return if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            handleVolumeUpKey(event)
        } else super.dispatchKeyEvent(event)
    }

    override fun hideLoadingDialog() {
        dialogHelper?.dismissProgress()
    }

    override fun launchActivity(intent: Intent, requestCode: Int?) {
        // A null request code starts the activity without expecting a result. Any other value, 0
        // included, goes through startActivityForResult.
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The presenter sees each result first, and the default handling runs only when it returns
        // false.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // This check runs whatever the presenter returned. Request 555 with RESULT_OK, a reward
        // after-login action and non-null data goes to the reward manager. The same code with
        // RESULT_CANCELED is ignored.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            val action = LoginRequest.afterLoginAction(data)
            if (action == LoginType.reward && data != null) {
                components.roomRewardManager.handleResult(data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item tries the up listener, then the back listener, then onBackPressed, and
        // returns true in every case.
        if (item.itemId == android.R.id.home) {
            if (upButtonListener?.handleUpButton() == true) {
                return true
            }
            if (backButtonListener?.handleBackButton() == true) {
                return true
            }
            onBackPressed()
            return true
        }
        return menuItemHandler.handleMenuItemClick(item)
    }

    override fun onPause() {
        super.onPause()
        Adjust.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume hides the reward dialog.
        components.roomRewardManager.hideRewardDialog(this)
        Adjust.onResume()
    }

    override fun showLoadingDialog(message: String?) {
        dialogHelper?.showProgress(message)
    }

    override fun showLoginDialog() {
        dialogHelper?.showSessionExpiredDialog()
    }

    override fun initViews() {
        // Runs after setContentView, from BaseActivity.onCreate.
        dialogHelper = UiMessenger(this)
        initNetworkMonitor()
    }

    companion object {
        private fun setActionBarHomeEnabled(enable: Boolean, actionBar: ActionBar) {
            actionBar.setDisplayHomeAsUpEnabled(enable)
            actionBar.setDisplayShowHomeEnabled(enable)
        }
    }
}
