package com.valvilio.room

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.common.LaunchActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import org.robolectric.Robolectric

/**
 * The app started from its launcher as on any start after the first (whose guidance is seen): the launcher checks the
 * session and opens the main navigation, which shows.
 */
fun startAgain(): MainNaviActivity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().putBoolean("launched", true).apply()
    val next = awaitNextScreen(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
        ?: error("the launcher opened no screen")
    return Robolectric.buildActivity(MainNaviActivity::class.java, next).setup().visible().get()
}
