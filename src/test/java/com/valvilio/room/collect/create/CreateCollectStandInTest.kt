package com.valvilio.room.collect.create

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Browser
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.common.crop.FreeCropImageActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.collection
import com.valvilio.room.confirmDialog
import com.valvilio.room.home.HomeFragment
import com.valvilio.room.home.following_feed.FollowingFeedFragment
import com.valvilio.room.home.page
import com.valvilio.room.home.shown
import com.valvilio.room.myRoom
import com.valvilio.room.pickAndCrop
import com.valvilio.room.registered
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.settings.app_setting.SettingsActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.tapAction
import com.valvilio.room.tapPlus
import com.valvilio.room.texts
import com.valvilio.room.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.Collect
import standins.PostIds
import unnamed.SettingId
import unnamed.SettingsListAdapter

/** Collecting an item from the plus menu against the stand-ins (Posts): by the item's code (also from a link), from the room's marketplace tabs, with a photo of one's own; it shows in the room, the followers' feed and a new collection. */
@RunWith(StandInTestRunner::class)
class CreateCollectStandInTest {

    /** Taps the collect button of the first item in [list] (below any header) once it shows one. */
    private fun collectFirst(list: RecyclerView) {
        fun button() = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.btn_collect) }
        Device.runUntil { button() != null }
        button()!!.performClick()
        Device.runUntil { Device.top is CreateCollectActivity }
    }

    /** Searches the marketplace for [keyword] from the plus menu and taps the first result's collect button. */
    private fun collectFound(main: MainNaviActivity, keyword: String) {
        main.tapPlus(R.id.collect_menu_list, 2)
        Device.runUntil { Device.top is IchibaSearchActivity }
        val search = Device.top as IchibaSearchActivity
        search.searchView.setQuery(keyword, true)
        collectFirst(search.recyclerView)
    }

    /** Waits until the collect screen shows its item's name (the item has loaded, with its pictures). */
    private fun loaded(create: CreateCollectActivity) = Device.runUntil { !create.binding.tvItemName.text.isNullOrEmpty() }

    /** Writes [text] on the collect screen once its item has loaded, posts it, and returns the collect that [owner] posted. */
    private fun post(owner: String, text: String): Collect {
        val create = Device.top as CreateCollectActivity
        loaded(create)
        create.typeInto("Write about this item", text)
        create.tapAction("Post")
        Device.runUntil { Device.top is CollectCompleteActivity }
        return standIns.store.collects.values.last { it.owner == owner }.also { assertEquals(text, it.content) }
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
        collectFound(main, "parka")
        val collect = post("aiko", "Warm for winter")
        assertEquals("north-yard:20003", collect.itemCode)
        showsInRoom(main, collect)
        // A second collect in a row shows beside the first.
        collectFound(main, "sneakers")
        val second = post("aiko", "Daily walks")
        showsInRoom(main, second)
        assertEquals(listOf(second.id, collect.id), main.myRoom().collectsAdapter.items.map { it.id })
    }

    @Test
    fun anItemOfTheBookmarksIsCollectedAndShowsInTheRoom() {
        registered("aiko").bookmarks += "home-leaf:30002"
        val main = signIn("aiko")
        main.tapPlus(R.id.collect_menu_list, 1)
        collectFirst(main.findViewById(R.id.rv_user_contents))
        val collect = post("aiko", "Cosy evenings")
        assertEquals("home-leaf:30002", collect.itemCode)
        showsInRoom(main, collect)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPurchaseIsCollectedWithAPhotoOfOnesOwnAndKeepsItAndTheText() {
        registered("aiko").purchases += "little-step:40001"
        val main = signIn("aiko")
        main.tapPlus(R.id.collect_menu_list, 0)
        collectFirst(main.findViewById(R.id.rv_user_contents))
        val create = Device.top as CreateCollectActivity
        loaded(create)
        Device.runUntil { create.binding.rvPictures.findViewHolderForAdapterPosition(0) != null }

        // The first tile adds a picture: the member picks a photo from the gallery and saves its crop.
        create.binding.rvPictures.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_colle_image).performClick()
        create.pickAndCrop(600, 600)
        Device.runUntil { create.imageAdapter.imagePictures.isNotEmpty() }

        // A tap on the photo's tile opens it in the crop screen, which would replace the first picture.
        Device.runUntil { create.binding.rvPictures.findViewHolderForAdapterPosition(1) != null }
        create.binding.rvPictures.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_colle_image).performClick()
        Device.runUntil { Device.top is FreeCropImageActivity }
        assertEquals(0, Device.top!!.intent.getIntExtra("image-edit-position", -1))
        Device.top!!.finish()
        Device.runUntil { Device.top === create }

        val collect = post("aiko", "Ready for puddles")
        assertTrue(collect.pictures.toString(), collect.pictures.first().startsWith(PostIds.UPLOADS))
        assertTrue(standIns.store.pictures.getValue(collect.pictures.first()).isNotEmpty())
        showsInRoom(main, collect)
    }

    @Test
    fun aCollectIsAddedToTheMembersCollectionFromTheCompleteScreen() {
        val picks = collection("aiko", "Winter picks")
        val main = signIn("aiko")
        collectFound(main, "blanket")
        val collect = post("aiko", "Soft and warm")
        val grid = Device.top!!.findViewById<RecyclerView>(R.id.rv_collection)
        Device.runUntil { grid.childCount > 0 }
        grid.getChildAt(0).performClick() // the cell is the collection card
        Device.runUntil { collect.id in picks.collects && (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true } // after the progress dialog
        assertEquals(grid.context.getString(R.string.collect_added), confirmDialog())
    }

    @Test
    fun aCollectShowsInTheFollowingFeedOfAMemberWhoFollowsItsOwner() {
        registered("aki").following += "ben"
        val main = signIn("ben")
        collectFound(main, "parka")
        val collect = post("ben", "Warm for winter")
        showsInRoom(main, collect)

        // Ben logs out from the settings; aki signs in and reads the home tab's following feed.
        shadowOf(main).clickMenuItem(R.id.abtn_settings)
        Device.runUntil { Device.top is SettingsActivity && ((Device.top as SettingsActivity).binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val rows = (Device.top as SettingsActivity).binding.recyclerView.adapter as SettingsListAdapter
        rows.items.indexOfFirst { it.id == SettingId.LOGOUT }.let { rows.itemClickListener!!.onItemClick(it, rows.getItem(it)) }
        Device.settle()
        confirmDialog()
        Device.runUntil { Device.top is MainNaviActivity && Device.top !== main }
        val reader = signIn("aki")
        reader.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_home
        Device.runUntil { reader.getCurrentFragment() is HomeFragment }
        val home = reader.getCurrentFragment() as HomeFragment
        home.binding.tabLayout.getTabAt(1)!!.select()
        Device.runUntil { home.page<FollowingFeedFragment>()?.childFragmentManager?.findFragmentByTag("f0")?.shown() == listOf(collect.id) }
    }

    @Test
    fun anItemCodeLinkOpenedSignedOutOpensTheCollectScreenAfterTheSignIn() {
        registered("ren")
        Browser.name = "ren"
        Browser.password = "ren's secret"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://social.shop.example/mix?itemcode=north-yard:20003"))
        Device.start(link.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ExternalLinkForwardingActivity::class.java))
        Device.runUntil { Device.top is CreateCollectActivity }
        assertEquals("north-yard:20003", post("ren", "Seen in a link").itemCode)
    }

    @Test
    fun aNewCollectionMadeFromTheCompleteScreenListsTheCollect() {
        val main = signIn("aiko")
        collectFound(main, "blanket")
        val collect = post("aiko", "Soft and warm")
        val complete = Device.top!!
        complete.findViewById<View>(R.id.btn_new_collection).performClick()
        Device.runUntil { Device.top is EditCollectionActivity }
        val form = (Device.top!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
        (form.getChildAt(0) as EditText).setText("Rainy days")
        form.getChildAt(2).performClick()
        Device.runUntil { Device.top === complete && standIns.store.collections.isNotEmpty() }
        val made = standIns.store.collections.values.single()
        assertEquals("Rainy days" to listOf(collect.id), made.name to made.collects.toList())

        // The collection's own screen lists the collect, below its header.
        val detail = Device.start(CollectionDetailActivity.createLaunchIntent(complete, made.id, null)) as CollectionDetailActivity
        Device.runUntil { detail.binding.recyclerView.scrollBy(0, 200); "Soft and warm" in detail.binding.recyclerView.texts() }
    }
}
