package com.valvilio.room.search

import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.posted
import com.valvilio.room.registered
import com.valvilio.room.search.search_result.SearchResultFragment
import com.valvilio.room.signIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.clickComposeText
import com.valvilio.room.composeTexts
import com.valvilio.room.all
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.Test
import org.junit.runner.RunWith
import standins.News
import standins.Pictures
import standins.PostIds

/** Search against the stand-ins: the hot keywords of the info JSON, and results from what members posted. */
@RunWith(StandInTestRunner::class)
class SearchStandInTest {

    @Test
    fun aHotKeywordAHashtagAndANameFindWhatMembersPosted() {
        val shirt = posted("aki", "urban-closet:10001", "Light for #summer")
        val pants = posted("ben", "urban-closet:10002", "Wide cut, #summer too")
        posted("ben", "home-leaf:30001", "Morning coffee")
        registered("aki").bio = "Linen lover"
        // The app's start loads the hot keywords that search offers; the home's search bar opens search.
        val main = startApp()
        Device.runUntil { main.getSharedPreferences("search_hot_keywords", 0).getString("keywords", null)?.contains("linen") == true }
        main.findViewById<View>(R.id.search_bar).performClick()
        Device.runUntil { main.getCurrentFragment() is SearchFragment && main.findViewById<ViewGroup>(R.id.hot_keywords)?.texts()?.contains("linen") == true }

        main.findViewById<ViewGroup>(R.id.hot_keywords).viewWithText("linen")!!.performClick()
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(shirt.id) }

        main.onBackPressed()
        Device.runUntil { main.getCurrentFragment() is SearchFragment }
        main.findViewById<SearchView>(R.id.search_view).setQuery("#summer", true)
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(pants.id, shirt.id) }

        main.onBackPressed()
        Device.runUntil { main.getCurrentFragment() is SearchFragment }
        main.findViewById<TabLayout>(R.id.tl_tabs).getTabAt(1)!!.select()
        main.findViewById<SearchView>(R.id.search_view).setQuery("linen", true)
        Device.runUntil { main.results()?.userAdapter?.items?.map { it.fullname } == listOf("aki") }
    }

    @Test
    fun aSignedInMembersSearchIsKeptInTheHistoryAndSearchesAgainFromIt() {
        val shirt = posted("ben", "urban-closet:10001", "Linen for summer")
        val main = signIn("aki")
        main.searchFromHome("linen")
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(shirt.id) }

        // Back on search, the word is in the member's history; a tap searches it again.
        main.onBackPressed()
        Device.runUntil { main.getCurrentFragment() is SearchFragment && main.findViewById<ViewGroup>(R.id.history_keywords)?.texts() == listOf("linen") }
        main.findViewById<ViewGroup>(R.id.history_keywords).viewWithText("linen")!!.performClick()
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(shirt.id) }
    }

    @Test
    fun aShopsLinkListsItsCollectsAndTheOriginalPhotoFilterKeepsTheMembersOwnPhotos() {
        val store = standIns.store
        val shirt = posted("aki", "urban-closet:10001", "Linen shirt")
        val worn = posted("ben", "urban-closet:10002", "Linen, worn").apply { pictures.clear(); pictures += PostIds.UPLOADS + "worn.png" }
        store.pictures[worn.pictures[0]] = Pictures.solid(0x336699)
        posted("ben", "north-yard:20001", "Canvas sneakers")
        store.news += News(store.nextId(), "Urban Closet is in", "https://social.shop.example/shop/${PostIds.shop(store, "Urban Closet")}")

        // A news row's shop link opens search with the shop's collects.
        val main = signIn("cho")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_notification
        Device.runUntil { "Urban Closet is in" in main.window.decorView.composeTexts() }
        main.window.decorView.clickComposeText("Urban Closet is in")
        Device.runUntil { (Device.top as? SearchActivity)?.supportFragmentManager?.all()?.filterIsInstance<SearchResultFragment>()?.firstOrNull()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(worn.id, shirt.id) }

        // Searched from home, the original photo switch keeps the collect with its member's own photo.
        Device.back()
        main.searchFromHome("linen")
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(worn.id, shirt.id) }
        main.results()!!.requireView().findViewById<Switch>(R.id.original_photo_switch).performClick()
        Device.runUntil { main.results()?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(worn.id) }
    }

    @Test
    fun aSearchsCouponIsAcquiredForTheMemberFromItsRow() {
        (1..10).forEach { posted("ben", "home-leaf:30002", "Blanket $it") }
        val main = signIn("aki")
        main.searchFromHome("blanket")
        // After ten collects, the shop's coupon for the item: 800 off; a tap on its row acquires it.
        Device.runUntil { (main.results()?.itemAdapter?.items?.getOrNull(10) as? CouponModel)?.discountAmount == 800 }
        val list = main.results()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Device.runUntil { list.findViewById<View>(R.id.coupon_container) != null }
        list.findViewById<View>(R.id.coupon_container).performClick()
        Device.runUntil { registered("aki").coupons == setOf("home-leaf:30002") }
    }

    private fun MainNaviActivity.results() = getCurrentFragment() as? SearchResultFragment

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.viewWithText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewWithText(text) }
        else -> null
    }

    /** From the home tab's search bar, searches [query]. */
    private fun MainNaviActivity.searchFromHome(query: String) {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { findViewById<View>(R.id.search_bar) != null }
        findViewById<View>(R.id.search_bar).performClick()
        Device.runUntil { getCurrentFragment() is SearchFragment }
        findViewById<SearchView>(R.id.search_view).setQuery(query, true)
    }
}
