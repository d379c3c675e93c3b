package com.valvilio.room.collect.create

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.myRoom
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.fakes.RoboMenuItem
import standins.Collect

/** Collecting an item from the plus menu against the stand-ins (Posts): found in the marketplace search and collected by its code. */
@RunWith(StandInTestRunner::class)
class CreateCollectStandInTest {

    /** Taps the plus menu's collect entry at [index] (0 purchase history, 1 bookmarks, 2 marketplace search). */
    private fun MainNaviActivity.plus(index: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.settle()
        val popup = MainNaviActivity::class.java.getDeclaredField("plusMenu").apply { isAccessible = true }.get(this) as PopupWindow
        popup.contentView.findViewById<LinearLayout>(R.id.collect_menu_list).getChildAt(index).performClick()
        Device.settle()
    }

    /** Taps the collect button of the first item in [list] (below any header) once it shows one. */
    private fun collectFirst(list: RecyclerView) {
        fun button() = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.btn_collect) }
        Device.runUntil { button() != null }
        button()!!.performClick()
        Device.runUntil { Device.top is CreateCollectActivity }
    }

    /** Writes [text] on the collect screen once its item has loaded, posts it, and returns the collect that [owner] posted. */
    private fun post(owner: String, text: String): Collect {
        val create = Device.top as CreateCollectActivity
        Device.runUntil { create.binding.layoutItem.visibility == View.VISIBLE }
        create.binding.edCollectContent.setText(text)
        create.onOptionsItemSelected(RoboMenuItem(R.id.abtn_collect))
        Device.runUntil { Device.top is CollectCompleteActivity }
        return standIns.store.collects.values.single { it.owner == owner }.also { assertEquals(text, it.content) }
    }

    /** Back to [main], whose my room tab shows [collect]. */
    private fun showsInRoom(main: MainNaviActivity, collect: Collect) {
        while (Device.top !== main) Device.back()
        val room = main.myRoom()
        Device.runUntil { room.collectsAdapter.items.orEmpty().any { it.id == collect.id } }
    }

    @Test
    fun anItemFoundInTheMarketplaceSearchIsCollectedByItsCodeAndShowsInTheRoom() {
        val main = signIn("aiko")
        main.plus(2)
        Device.runUntil { Device.top is IchibaSearchActivity }
        val search = Device.top as IchibaSearchActivity
        search.searchView.setQuery("parka", true)
        collectFirst(search.recyclerView)
        val collect = post("aiko", "Warm for winter")
        assertEquals("north-yard:20003", collect.itemCode)
        showsInRoom(main, collect)
    }
}
