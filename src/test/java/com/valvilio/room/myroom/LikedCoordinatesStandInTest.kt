package com.valvilio.room.myroom

import android.view.View
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collection
import com.valvilio.room.myRoom
import com.valvilio.room.selectTab
import com.valvilio.room.coordinate.posted
import com.valvilio.room.posted as collected
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.texts
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserDetailTab

/** My room's collections and likes tabs against the stand-ins: the member's collections, and the coordinates, collects and collections they liked. */
@RunWith(StandInTestRunner::class)
class LikedCoordinatesStandInTest {

    @Test
    fun theLikesTabListsTheCoordinatesTheMemberLiked() {
        registered("mika")
        val liked = posted("mika", "Linen on Sunday").apply { likes += "aya" }
        posted("mika", "Wool on Monday")
        val main = signIn("aya")
        val room = main.myRoom()
        room.selectTab(UserDetailTab.LIKES)
        room.headerBinding.feedTypeTab.tabLayout.getTabAt(1)!!.select()
        Device.runUntil { room.likedCoordinatesAdapter.items?.map { it.uuid } == listOf(liked.uuid) }
    }

    @Test
    fun theCollectionsTabListsTheMembersCollectionsAndTheLikesTabTheCollectsAndCollectionsTheyLiked() {
        val shirt = collected("mika", "urban-closet:10001").apply { likes += "aya" }
        collected("mika", "urban-closet:10002")
        val liked = collection("mika", "Linen days", shirt).apply { likes += "aya" }
        collection("mika", "Wool days")
        val own = collection("aya", "Summer picks")
        val main = signIn("aya")
        val room = main.myRoom()
        val list = main.findViewById<View>(R.id.rv_user_contents)
        room.selectTab(UserDetailTab.COLLECTIONS)
        Device.runUntil { room.collectionsAdapter.items.map { it.id } == listOf(own.id) && "Summer picks" in list.texts() }
        room.selectTab(UserDetailTab.LIKES)
        Device.runUntil { room.likedCollectsAdapter.items.map { it.id } == listOf(shirt.id) }
        room.headerBinding.feedTypeTab.tabLayout.getTabAt(2)!!.select()
        Device.runUntil { room.likedCollectionsAdapter.items.map { it.id } == listOf(liked.id) && "Linen days" in list.texts() && "Summer picks" !in list.texts() }
    }
}
