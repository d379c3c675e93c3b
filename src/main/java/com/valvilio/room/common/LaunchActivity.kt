package com.valvilio.room.common

import android.content.Intent
import com.valvilio.room.RoomApp

class LaunchActivity : BaseLaunchActivity() {

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun navigateToNext() {
        super.navigateToNext()
        startMainActivity(intent)
    }

    override fun createLaunchIntent(callingIntent: Intent, startingIntent: Intent): Intent {
        // resolveStartIntent fills the starting intent in place (push extras or link data).
        navigationHelper.resolveStartIntent(callingIntent, startingIntent, roomRatTracker)
        return startingIntent
    }

    companion object
}
