package com.valvilio.ecma.gumshoe

import android.app.Application
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.valvilio.ecma.gumshoe.cookie.CookieActivity
import com.valvilio.ecma.gumshoe.rat.RatPayloadActivity
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefsActivity
import com.valvilio.room.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.GumshoeEntrance

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GumshoeActivityTest {

    @Test
    fun entranceIntent_opensGumshoe_whoseButtonsOpenEachInspector() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = GumshoeEntrance.createEntranceIntent(context)
        // The debug screen's intent carries only the action: the manifest must route it here.
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(GumshoeActivity::class.java.name, target)

        val activity = Robolectric.buildActivity(GumshoeActivity::class.java, intent).setup().get()
        val shadow = shadowOf(activity)

        activity.findViewById<EditText>(R.id.gumshoe_cookie_url).setText("https://www.market.example/")
        activity.findViewById<Button>(R.id.gumshoe_cookie).performClick()
        val cookies = shadow.nextStartedActivity
        assertEquals(CookieActivity::class.java.name, cookies.component!!.className)
        assertEquals("https://www.market.example/", cookies.getStringExtra(CookieActivity.COOKIE_URL))

        activity.findViewById<Button>(R.id.gumshoe_shared_prefs).performClick()
        assertEquals(SharedPrefsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        activity.findViewById<Button>(R.id.gumshoe_rat_payload).performClick()
        assertEquals(RatPayloadActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
