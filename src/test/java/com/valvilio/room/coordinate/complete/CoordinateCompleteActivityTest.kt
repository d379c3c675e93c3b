package com.valvilio.room.coordinate.complete

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CoordinateCompleteActivityTest {

    @Test
    fun aRegisteredCoordinateIsSharedAsItsPageLinkOrAsBlogHtmlAndClosingReportsBack() {
        val coordinate = CoordinateModel(_uuid = "c-1", _user = NewUserModel(_url = "https://social.shop.example/aki"))
        val activity = Robolectric.buildActivity(CoordinateCompleteActivity::class.java,
            CoordinateCompleteActivity.createIntent(ApplicationProvider.getApplicationContext(), coordinate)).setup().get()
        val buttons = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

        buttons.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://social.shop.example/aki/coordinate/c-1", send.getStringExtra(Intent.EXTRA_TEXT))

        buttons.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val htmlCopy = shadowOf(activity).nextStartedActivity
        assertEquals(CoordinateHtmlCopyActivity::class.java.name, htmlCopy.component!!.className)
        assertEquals("c-1", htmlCopy.getParcelableExtra<CoordinateModel>("coordinate")!!.uuid)

        buttons.getChildAt(3).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
