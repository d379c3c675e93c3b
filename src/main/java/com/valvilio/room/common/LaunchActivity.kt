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
        // The starting intent is returned unchanged after prepareLaunch.
        navigationHelper.prepareLaunch(roomRatTracker)
        return startingIntent
    }

    companion object
}
