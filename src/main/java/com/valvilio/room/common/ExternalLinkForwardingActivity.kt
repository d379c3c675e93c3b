/*
 * Entry activity for incoming links. After the base launch flow, it takes a URL from the
 * target_url extra or from the intent data. Reward-dashboard links from a signed-in user go to the
 * reward handler, and all other links go to the main activity. Login results with request code 555
 * decide whether the page closes, and a launch from recent history drops its old link data.
 */
package com.valvilio.room.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.valvilio.room.RoomApp
import unnamed.LoginRequest
import unnamed.UriRouter

class ExternalLinkForwardingActivity : BaseLaunchActivity() {

    init {
        // Injection runs when the object is built, before any lifecycle callback.
        RoomApp.netComponent.inject(this)
    }

    override fun navigateToNext() {
        super.navigateToNext()
        val urlString = intent?.getStringExtra(EXTRA_KEY_TARGET_URL)
        // A null or empty extra falls back to the intent's data URI.
        val intentWrapper = if (!urlString.isNullOrEmpty()) {
            UriRouter(Uri.parse(urlString))
        } else {
            UriRouter(intent?.data)
        }

        // A missing session user id counts as 0, so only a positive id takes the reward path.
        if (intentWrapper.isRewardDashboardPath && (authManager.getSessionUserId() ?: 0L) > 0) {
            RewardLinkHandler.openRewardDashboard()
            if (RewardLinkHandler.shouldFinish()) {
                finish()
            }
        } else {
            startMainActivity(intent)
        }
    }

    override fun onPrepareLaunchIntent(startingIntent: Intent) {
        if (navigationHelper.shouldStartNewTask(intent)) {
            // Assignment replaces any flags already on startingIntent instead of adding to them.
            startingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun createLaunchIntent(callingIntent: Intent, startingIntent: Intent): Intent {
        return navigationHelper.resolveLaunchIntent(callingIntent, startingIntent, roomRatTracker)
    }

    fun isLaunchedFromHistory(): Boolean =
        intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed login closes the page. A successful login of another type leaves
        // it open.
        if (requestCode == 555) {
            if (resultCode == Activity.RESULT_OK) {
                if (LoginRequest.getType(data) == LoginRequest.LoginType.reward) {
                    RewardLinkHandler.handleLoginResult(data)
                    finish()
                }
            } else {
                // close forwarding page if login cancel
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // clear the deep link when launched from history
        if (isLaunchedFromHistory()) intent.data = null
    }

    companion object {
        const val EXTRA_KEY_TARGET_URL = "target_url"
    }
}
