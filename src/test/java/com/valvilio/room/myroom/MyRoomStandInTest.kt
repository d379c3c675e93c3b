package com.valvilio.room.myroom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.awaitNextScreen
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.standIns
import com.valvilio.room.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standins.Member

@RunWith(StandInTestRunner::class)
class MyRoomStandInTest {

    private fun member(name: String, nickname: String) = standIns.store.run {
        members.getOrPut(name) { Member(nextId(), name) }.apply { registered = true; this.nickname = nickname }
    }

    @Test
    fun aRoomLinkOpensTheMembersRoomWithTheirFollowers() {
        val mika = member("mika", "Mika's closet")
        member("ren", "Ren").following += mika.name
        val link = Uri.parse("https://social.shop.example/mika")
        val forwarding = Robolectric.buildActivity(ExternalLinkForwardingActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = Robolectric.buildActivity(MainNaviActivity::class.java, awaitNextScreen(forwarding)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val roomIntent = shadowOf(main).nextStartedActivity
        assertEquals(MyRoomActivity::class.java.name, roomIntent.component!!.className)

        val room = Robolectric.buildActivity(MyRoomActivity::class.java, roomIntent).setup().visible().get()
        waitUntil { room.text(R.id.user_name) == "Mika's closet" }
        assertEquals("1", room.text(R.id.followed_cancel_button_text))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
}
