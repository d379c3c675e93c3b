package com.valvilio.room.common.list

import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.confirmDialog
import com.valvilio.room.posted
import com.valvilio.room.registered
import com.valvilio.room.settings.app_setting.openSettings
import com.valvilio.room.settings.app_setting.tapRow
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.text
import com.valvilio.room.texts
import com.valvilio.room.myRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The user lists against the stand-ins: a member's followers and following, the blocked members, and who liked a collection or a collect. */
@RunWith(StandInTestRunner::class)
class UserListStandInTest {

    @Test
    fun aMemberFollowsBackFromTheirFollowersList() {
        val aya = registered("aya")
        registered("mika").apply { nickname = "Mika" }.following += "aya"
        val main = signIn("aya")
        val room = main.myRoom()
        Device.runUntil { room.view?.findViewById<android.widget.TextView>(R.id.followed_cancel_button_text)?.text == "1" }
        room.requireView().findViewById<View>(R.id.followed_toggle_button).performClick()
        // The list loads again a second after it opens; the member taps once it has loaded all its pages (the last one empty).
        var loads = -1
        var since = 0L
        Device.runUntil {
            val n = synchronized(standIns.log) { standIns.log.count { "followers" in it } }
            if (n != loads) loads = n.also { since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 2000 && (Device.top as? UserListActivity)?.hasMore == false
        }

        val row = rowOf(Device.top as UserListActivity, "Mika")
        val toggle = row.findViewById<CompoundButton>(R.id.follow_toggle)
        toggle.performClick()
        Device.runUntil { "mika" in aya.following }
    }

    @Test
    fun theBlockedListUnblocksAMember() {
        val main = signIn("aya")
        val aya = registered("aya")
        registered("ren").nickname = "Ren"
        aya.blocking += "ren"
        openSettings(main).tapRow(R.string.settings_block_user_list)
        Device.runUntil { Device.top is UserListActivity && "Ren" in Device.top!!.texts() }

        rowOf(Device.top as UserListActivity, "Ren").findViewById<View>(R.id.unblock_button).performClick()
        confirmDialog()
        Device.runUntil { aya.blocking.isEmpty() }
    }

    @Test
    fun aCollectionsLikeCountListsWhoLikedIt() {
        registered("ren").nickname = "Ren"
        val picks = collection("mika", "Summer picks").apply { likes += "ren" }
        signIn("aya")
        val detail = Device.start(CollectionDetailActivity.createLaunchIntent(Device.top!!, picks.id, null)) as CollectionDetailActivity
        Device.runUntil { "Summer picks" in detail.headerBinding.root.texts() }
        detail.headerBinding.tvCollectionLikeCount.performClick()
        Device.runUntil { Device.top is UserListActivity && "Ren" in Device.top!!.texts() }
    }

    @Test
    fun aCollectsLikeCountListsWhoLikedIt() {
        registered("ren").nickname = "Ren"
        val shirt = posted("mika", "urban-closet:10001", "Linen shirt").apply { likes += "ren" }
        signIn("aya")
        val detail = Device.start(CollectDetailActivity.createIntent(Device.top!!, shirt.id, false))
        Device.runUntil { detail.text(R.id.tv_like_count) == "1" }
        detail.findViewById<View>(R.id.rl_likes_arrow).performClick()
        Device.runUntil { Device.top is UserListActivity && "Ren" in Device.top!!.texts() }
    }

    private fun rowOf(list: UserListActivity, name: String): View {
        val rows = list.findViewById<ListView>(R.id.list_view)
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { name in it.texts() }
    }
}
