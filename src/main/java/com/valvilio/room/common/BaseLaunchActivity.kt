package com.valvilio.room.common

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.login.LoginResult
import r10.one.auth.SessionRequestBuilder
import unnamed.AppCleanupManager
import unnamed.BaseLaunchViewModel
import unnamed.RoomRatTracker
import unnamed.SessionManager

/**
 * The screens Android starts the app through. Subclasses are injected (in their init) with the
 * fields below; onCreate restores the session (id sdk, else a legacy credential to migrate) and
 * once its state is known calls navigateToNext, which subclasses turn into the next screen.
 */
abstract class BaseLaunchActivity : AppCompatActivity() {
    lateinit var navigationHelper: NavigationHelper

    lateinit var roomRatTracker: RoomRatTracker

    lateinit var authManager: SessionManager

    lateinit var logoutHelper: AppCleanupManager

    private lateinit var viewModel: BaseLaunchViewModel

    /**
     * navigateToNext runs once: the session state can change again while the next screen starts.
     */
    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = BaseLaunchViewModel(applicationContext, authManager, logoutHelper, roomRatTracker)
        // The id sdk mediates through this activity while the session is checked.
        authManager.bindIdSdkSessionProvider(this)
        viewModel.getAuthState().observe(this) { state -> onAuthState(state) }
        viewModel.startSessionCheck()
    }

    private fun onAuthState(state: LoginResult) {
        if (navigated) return
        if (state is LoginResult.OpenReapDialog) {
            // Without a credential the check goes on and reports its own end state.
            val legacyCredential = state.legacyCredential ?: return
            // Migrates the legacy login: the id sdk takes the credential with the session request.
            authManager.bindIdSdkSessionProvider(
                this,
                SessionRequestBuilder().apply {
                    scope = authManager.getUserIds()
                    setLegacyCredential(legacyCredential)
                }.build()
            )
            viewModel.refreshLoginState()
            return
        }
        navigateToNext()
    }

    /**
     * Subclasses open their next screen after calling this.
     */
    open fun navigateToNext() {
        navigated = true
    }

    /**
     * Opens the main navigation with what the calling intent carries, then leaves the launch
     * screen.
     */
    fun startMainActivity(callingIntent: Intent?) {
        val startingIntent = Intent(this, MainNaviActivity::class.java)
        onPrepareLaunchIntent(startingIntent)
        startActivity(createLaunchIntent(callingIntent ?: Intent(), startingIntent))
        finish()
    }

    /**
     * On the app's first start the main navigation gets "first_launch" and opens the guidance.
     */
    open fun onPrepareLaunchIntent(startingIntent: Intent) {
        val preferences = getSharedPreferences(packageName, MODE_PRIVATE)
        if (!preferences.getBoolean("launched", false)) {
            startingIntent.putExtra("first_launch", true)
            preferences.edit().putBoolean("launched", true).apply()
        }
    }

    abstract fun createLaunchIntent(callingIntent: Intent, startingIntent: Intent): Intent
}
