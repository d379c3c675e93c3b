package com.valvilio.room.common

import android.content.Intent
import unnamed.AppDependencies

/**
 * Opens the rewards dashboard for a reward link. The reward manager checks network, sign-in and
 * consent first; when the session needs a new login it shows the login screen, and the link's page
 * stays open to pass the login result back.
 */
object RewardLinkHandler {
    // The app's reward manager and session, from the DI graph.
    private val dependencies by lazy { AppDependencies() }

    fun openRewardDashboard() = dependencies.roomRewardManager.refresh()

    /** False while a login for the dashboard is pending, whose result comes back to the link's page. */
    fun shouldFinish(): Boolean = dependencies.authManager.isAuthenticated()

    /** Resumes opening the dashboard after that login. */
    fun handleLoginResult(data: Intent?) = dependencies.roomRewardManager.handleResult(data)
}
