package com.valvilio.room.common.view

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.GuestUserBannerModel
import com.valvilio.room.utils.RoomCommonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class GuestUserBannerViewHolderTest {

    @Test
    fun theGuestBannerShowsItsMessageAndButton() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val banner = FrameLayout(context)
        val message = TextView(context).apply { id = R.id.message }
        val button = TextView(context).apply { id = R.id.to_sso }
        banner.addView(message)
        banner.addView(button)

        RoomCommonUtil.bindGuestUserBanner(Fragment(), GuestUserBannerModel().apply { setMessage("Sign in to follow"); setButton("Sign in") }, banner)

        assertEquals("Sign in to follow", message.text.toString())
        assertEquals("Sign in", button.text.toString())
    }
}
