package com.valvilio.room.myroom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.coordinate.posted
import com.valvilio.room.registered
import com.valvilio.room.signIn
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserDetailTab

/** The liked-coordinates tab of my room against the stand-ins. */
@RunWith(StandInTestRunner::class)
class LikedCoordinatesStandInTest {

    @Test
    fun theLikesTabListsTheCoordinatesTheMemberLiked() {
        registered("mika")
        val liked = posted("mika", "Linen on Sunday").apply { likes += "aya" }
        posted("mika", "Wool on Monday")
        val main = signIn("aya")
        val room = main.supportFragmentManager.all().filterIsInstance<MyRoomFragment>().first()
        val tabs = room.requireView().findViewById<TabLayout>(R.id.tl_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.customView?.tag == UserDetailTab.LIKES }.select()
        Device.settle()
        room.headerBinding.feedTypeTab.tabLayout.getTabAt(1)!!.select()
        Device.runUntil { room.likedCoordinatesAdapter.items?.map { it.uuid } == listOf(liked.uuid) }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
}
