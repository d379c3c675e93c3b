/*
 * Tracks which activity is in front and how many MainNaviActivity instances exist, using the
 * Application lifecycle callbacks. currentActivity is set on create and start, and cleared on stop
 * or destroy only when the activity going away is still the stored one. The count goes up on
 * create and down on destroy, matched by class name. RoomCallback.clearQueues is called on every
 * start.
 */
package com.valvilio.room.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.services.api.RoomCallback

class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

    // Number of MainNaviActivity instances created and not yet destroyed
    var mainNaviCount = 0
    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        val currentName = activity.componentName.className
        if (currentName == MainNaviActivity::class.java.name) {
            mainNaviCount++
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        RoomCallback.clearQueues()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The identity check keeps a newer activity, started before this one stopped, from being
        // cleared.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }

        val currentName = activity.componentName.className
        if (currentName == MainNaviActivity::class.java.name) {
            mainNaviCount--
        }
    }
}
