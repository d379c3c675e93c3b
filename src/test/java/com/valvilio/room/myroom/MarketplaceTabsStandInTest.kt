package com.valvilio.room.myroom

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.tapPlus
import org.junit.Test
import org.junit.runner.RunWith

/** The room's marketplace tabs the plus menu opens, against the stand-ins (Posts): the member's bookmarks and purchases. */
@RunWith(StandInTestRunner::class)
class MarketplaceTabsStandInTest {

    /** Taps the plus menu's collect entry at [index] (0 purchase history, 1 bookmarks) until the room's list shows [first] on top. */
    private fun tab(index: Int, first: String) {
        val main = Device.top as MainNaviActivity
        main.tapPlus(R.id.collect_menu_list, index)
        val list = main.findViewById<RecyclerView>(R.id.rv_user_contents)
        fun names() = (0 until list.childCount).mapNotNull { (list.getChildAt(it).findViewById<View>(R.id.tv_item_content) as? TextView)?.text?.toString() }
        Device.runUntil(20) { names().firstOrNull() == first }
    }

    @Test
    fun theBookmarksAndThePurchaseHistoryShowTheMembersLatestItemOnTop() {
        registered("aiko").apply { bookmarks += listOf("home-leaf:30001", "urban-closet:10001"); purchases += "north-yard:20001" }
        signIn("aiko")

        tab(1, "Linen shirt")
        tab(0, "Canvas sneakers")
    }
}
