package com.valvilio.room.common

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.valvilio.room.AppTestRunner
import com.valvilio.room.awaitNextScreen
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.search.coodinate.CoordinateListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ExternalLinkForwardingActivityTest {

    @Test
    fun aSharedCoordinateSearchLinkOpensTheCoordinateResults() {
        val link = Uri.parse("https://social.shop.example/search/coordinate?keyword=denim")
        val forwarding = Robolectric.buildActivity(ExternalLinkForwardingActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        // The session check (no sign-in server here) ends before the link is handed on.
        val main = awaitNextScreen(forwarding)
        assertNotNull(main)
        assertEquals(MainNaviActivity::class.java.name, main!!.component!!.className)
        assertEquals(link, main.data)

        val navigation = Robolectric.buildActivity(MainNaviActivity::class.java, main).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val results = shadowOf(navigation).nextStartedActivity
        assertEquals(CoordinateListActivity::class.java.name, results.component!!.className)
    }
}
