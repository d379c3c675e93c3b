package com.valvilio.room.collect.create

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.collection
import com.valvilio.room.confirmDialog
import com.valvilio.room.myRoom
import com.valvilio.room.registered
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standins.Collect
import standins.PostIds
import java.io.File

/** Collecting an item from the plus menu against the stand-ins (Posts): by the item's code, from the room's marketplace tabs, with a photo of one's own. */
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

    /** Waits until the collect screen shows its item's name (the item has loaded, with its pictures). */
    private fun loaded(create: CreateCollectActivity) = Device.runUntil { !create.binding.tvItemName.text.isNullOrEmpty() }

    /** Writes [text] on the collect screen once its item has loaded, posts it, and returns the collect that [owner] posted. */
    private fun post(owner: String, text: String): Collect {
        val create = Device.top as CreateCollectActivity
        loaded(create)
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

    @Test
    fun anItemOfTheBookmarksIsCollectedAndShowsInTheRoom() {
        registered("aiko").bookmarks += "home-leaf:30002"
        val main = signIn("aiko")
        main.plus(1)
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
        main.plus(0)
        collectFirst(main.findViewById(R.id.rv_user_contents))
        val create = Device.top as CreateCollectActivity
        loaded(create)
        Device.runUntil { create.binding.rvPictures.findViewHolderForAdapterPosition(0) != null }

        // The first tile adds a picture: the member picks a photo from the gallery and saves its crop.
        create.binding.rvPictures.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_colle_image).performClick()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
        Device.settle()
        val pick = shadowOf(create).nextStartedActivityForResult
        val photo = File(create.cacheDir, "boots.png")
        photo.outputStream().use {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(0xffffcc00.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Device.runUntil { Device.top is BaseCropImageActivity }
        val crop = Device.top!!
        Device.runUntil { shadowOf(crop).clickMenuItem(R.id.abtn_save_image) }
        Device.runUntil { Device.top === create && create.imageAdapter.imagePictures.isNotEmpty() }

        val collect = post("aiko", "Ready for puddles")
        assertTrue(collect.pictures.toString(), collect.pictures.first().startsWith(PostIds.UPLOADS))
        assertTrue(standIns.store.pictures.getValue(collect.pictures.first()).isNotEmpty())
        showsInRoom(main, collect)
    }

    @Test
    fun aCollectIsAddedToTheMembersCollectionFromTheCompleteScreen() {
        val picks = collection("aiko", "Winter picks")
        val main = signIn("aiko")
        main.plus(2)
        Device.runUntil { Device.top is IchibaSearchActivity }
        val search = Device.top as IchibaSearchActivity
        search.searchView.setQuery("blanket", true)
        collectFirst(search.recyclerView)
        val collect = post("aiko", "Soft and warm")
        val grid = Device.top!!.findViewById<RecyclerView>(R.id.rv_collection)
        Device.runUntil { grid.childCount > 0 }
        grid.getChildAt(0).performClick() // the cell is the collection card
        Device.runUntil { collect.id in picks.collects && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(grid.context.getString(R.string.collect_added), confirmDialog())
    }
}
