package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity
import com.valvilio.room.coordinate.create.itemselection.bookmarks.BookmarkSelectFragment
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectFragment
import com.valvilio.room.coordinate.create.itemselection.history.PurchaseHistorySelectFragment
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectFragment
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.coordinate.complete.CoordinateCompleteActivity
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.latest.DiscoverLatestCoordinateFragment
import com.valvilio.room.awaitPhoto
import com.valvilio.room.myRoom
import com.valvilio.room.selectTab
import com.valvilio.room.posted
import com.valvilio.room.pressAction
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.tapAction
import com.valvilio.room.tapPlus
import com.valvilio.room.typeInto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.Mannequin
import standins.coordinateItems
import standins.draft
import standins.model
import standins.templates
import unnamed.UserDetailTab
import java.io.File

/**
 * A coordinate made from the plus menu against the stand-ins, an item of the member's own collects tagged on it,
 * its model and its text of hashtags set, which then shows in the member's room and in discover.
 */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateCoordinateStandInTest {

    @Test
    fun aPickedAndCroppedPhotoBecomesTheMembersNewCoordinate() {
        // The model the member kept from an earlier coordinate.
        registered("aya").templates += Mannequin("aya-model", "man", 176, 31)
        val main = signIn("aya")
        val collected = posted("aya", standIns.store.catalogue[1].code)
        val editor = newCoordinate(main)
        val coordinate = standIns.store.coordinates.values.single()
        assertEquals("aya", coordinate.owner)
        assertEquals(true, coordinate.draft)

        val register = editor.hostFragment.childFragmentManager.fragments.filterIsInstance<RegisterCoordFragment>().single()
        // Next with no item tagged on the photo: the editor asks for one.
        register.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(editor.getString(R.string.error_no_tag_item_message), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.dismiss()

        // Two items tagged (the editor asks for two), the first linked to the item of one of the member's own collects.
        lateinit var brand: BrandItemModel
        fun step() = editor.hostFragment.childFragmentManager.fragments.first()
        repeat(2) { n ->
            val item = tagged(editor)
            if (n == 0) {
                link(item, 3, MyRoomSelectFragment::class.java)
                Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.key == collected.itemCode }
            }
            pick(item.requireView().findViewById(R.id.btn_select_genre), R.id.rv_genres)
            pick(item.requireView().findViewById(R.id.btn_select_color), R.id.rv_colors)
            if (n == 0) {
                // The brand from its picker (the list begins with a letter's heading), and a size typed in.
                pick(item.requireView().findViewById(R.id.btn_select_brand), R.id.rv_brands, R.id.ll_brand_item)
                brand = item.viewModel.brandLiveData.value!!
                Thread.sleep(1000) // the tap guard, as in pick
                item.requireView().findViewById<View>(R.id.tv_size_name).performClick()
                item.requireView().typeInto("Size", "M").dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            }
            item.requireView().findViewById<View>(if (n == 0) R.id.btn_register_item else R.id.btn_register_without_ichiba_item).performClick()
            Device.runUntil { step() is RegisterCoordFragment && (step() as RegisterCoordFragment).viewModel.coordinateItems.size == n + 1 }
        }
        step().requireView().findViewById<View>(R.id.btn_next_only).performClick()
        // The category takes a tap once the member's mannequin has loaded and the form is editable: the model
        // shows the member's kept one, and the member sets another, with a text of hashtags.
        Device.runUntil { (step() as? EditCoordInfoFragment)?.viewModel?.editable?.value == true }
        val info = step() as EditCoordInfoFragment
        assertEquals(listOf("man", 176, 31), info.viewModel.let { listOf(it.gender.value, it.height.value, it.age.value) })
        info.requireView().findViewById<View>(R.id.rb_category_lady).performClick()
        for ((edit, field, value) in listOf(Triple(R.id.btn_edit_height, "Height (cm)", "158"), Triple(R.id.btn_edit_age, "Age", "27"))) {
            info.requireView().findViewById<View>(edit).performClick()
            info.requireView().typeInto(field, value).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        info.requireView().typeInto("Write about this coordinate", "Linen for the weekend #ootd #linen")
        info.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        Device.runUntil { step() is CoordinateFragment }
        Device.settle()
        step().requireView().findViewById<View>(R.id.btn_post_coordinate).performClick()
        Device.runUntil { !coordinate.draft }
        assertEquals(listOf(collected.itemCode, null), coordinate.coordinateItems.map { it.itemCode })
        assertEquals(listOf(brand.id.toInt(), brand.name, "M"), coordinate.coordinateItems[0].let { listOf(it.brand, it.brandName, it.size) })
        assertEquals(listOf("lady", 158, 27), coordinate.model!!.let { listOf(it.gender, it.height, it.age) })
        assertEquals(listOf("Linen for the weekend #ootd #linen", "ootd", "linen"), listOf(coordinate.text) + coordinate.hashtags)

        // The posted coordinate shows in the member's room and in discover's latest coordinates.
        Device.runUntil { Device.top is CoordinateCompleteActivity }
        Device.back()
        val room = main.myRoom()
        room.selectTab(UserDetailTab.COORDINATES)
        Device.runUntil { room.coordinatesAdapter.items?.map { it.uuid } == listOf(coordinate.uuid) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_discover
        Device.settle()
        val discover = main.getCurrentFragment() as DiscoverFragment
        discover.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        Device.settle()
        val latest = discover.childFragmentManager.findFragmentByTag("f1")!!
        ((latest.requireView() as ViewGroup).getChildAt(0) as TabLayout).getTabAt(1)!!.select()
        Device.settle()
        val coordinates = latest.childFragmentManager.findFragmentByTag("f1") as DiscoverLatestCoordinateFragment
        Device.runUntil { coordinates.coordinateAdapter.items.orEmpty().map { it.uuid } == listOf(coordinate.uuid) }
    }

    @Test
    fun anItemOfTheMembersBookmarksThenOfTheirPurchasesIsTaggedOnTheirNewCoordinate() {
        registered("aiko").apply { bookmarks += listOf("home-leaf:30001"); purchases += "north-yard:20001" }
        val editor = newCoordinate(signIn("aiko"))
        val item = tagged(editor)
        link(item, 2, BookmarkSelectFragment::class.java)
        Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.key == "home-leaf:30001" }
        link(item, 1, PurchaseHistorySelectFragment::class.java)
        Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.key == "north-yard:20001" }
    }

    @Test
    fun anItemFoundAtTheMarketplaceByAKeywordIsTaggedOnTheMembersNewCoordinate() {
        val editor = newCoordinate(signIn("aya"))
        val item = tagged(editor)
        val found = standIns.store.catalogue.first { it.name == "Linen shirt" }
        link(item, 0, IchibaItemSelectFragment::class.java, R.id.rv_ichiba_items) {
            it.typeInto("Search items", "linen").pressAction()
        }
        Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.key == found.code }
    }

    /** Starts a coordinate from the plus menu of [main] with a photo picked and cropped; its editor once it shows the new draft. */
    private fun newCoordinate(main: MainNaviActivity): EditCoordinateActivity {
        main.tapPlus(R.id.coordinate_menu_list, 0)
        // The photo picker, the system's: the member picks a photo of their own.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(main).nextStartedActivityForResult
        val photo = File(main.cacheDir, "outfit.png")
        photo.outputStream().use {
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Device.runUntil { Device.top?.javaClass?.simpleName == "FixedRatioCropImageActivity" }

        Device.top!!.awaitPhoto()
        Device.top!!.tapAction("Done")
        Device.runUntil { standIns.store.coordinates.isNotEmpty() }
        val coordinate = standIns.store.coordinates.values.single()
        val editor = Device.top as EditCoordinateActivity
        val register = editor.hostFragment.childFragmentManager.fragments.filterIsInstance<RegisterCoordFragment>().single()
        Device.runUntil { register.viewModel.coordinate?.uuid == coordinate.uuid }
        return editor
    }

    /** Tags a new item on the editor's photo and opens the item's editor. */
    private fun tagged(editor: EditCoordinateActivity): EditCoordItemFragment {
        fun step() = editor.hostFragment.childFragmentManager.fragments.first()
        step().requireView().findViewById<View>(R.id.ll_add_new_item_btn).performClick()
        val tags = step().requireView().findViewById<ViewGroup>(R.id.rl_image_tag_container)
        tap(tags.getChildAt(tags.childCount - 1).findViewById(R.id.tag_content_container))
        Device.runUntil { step() is EditCoordItemFragment }
        return step() as EditCoordItemFragment
    }

    /** Opens the item picker of [item] at [tab], whose [page] lists in [list] (after [find]), and selects its first row. */
    private fun link(item: EditCoordItemFragment, tab: Int, page: Class<out Fragment>, list: Int = R.id.rv_items, find: (ItemSelectActivity) -> Unit = {}) {
        item.requireView().findViewById<View>(R.id.btn_link_ichiba_item).performClick()
        Device.runUntil { Device.top is ItemSelectActivity }
        val picker = Device.top as ItemSelectActivity
        picker.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        // The slide to the tab's page ends as a finger's swipe would: Robolectric never ends the smooth one.
        picker.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tab, false)
        Device.settle()
        find(picker)
        // The first row with an item (a list's loading footer is a row too).
        fun first() = picker.supportFragmentManager.fragments.filter { page.isInstance(it) }
            .mapNotNull { it.view?.findViewById<RecyclerView>(list) }.firstNotNullOfOrNull { rows ->
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rows.layout(0, 0, 1080, 1920)
                rows.getChildAt(0)?.findViewById<View>(R.id.btn_select)
            }
        Device.runUntil { first() != null }
        first()!!.performClick()
    }

    /** A finger's tap on [view]. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        Device.settle()
    }

    /** Opens the picker of [button] and picks the first entry of its [list] (a genre's first sub genre), the first [row] where rows have one. */
    private fun pick(button: View, list: Int, row: Int = R.id.ll_genre_container) {
        val screen = Device.top
        Thread.sleep(1000) // the editor's tap guard drops a tap within 1 s of the last by the wall clock
        button.performClick()
        Device.runUntil { Device.top !== screen }
        val picker = Device.top!!
        while (Device.top === picker) {
            val rows = picker.findViewById<RecyclerView>(list)
            Device.runUntil { (rows.adapter?.itemCount ?: 0) > 0 }
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).firstNotNullOfOrNull { rows.getChildAt(it).findViewById<View>(row) }.let { it ?: rows.getChildAt(0) }.performClick()
            Device.settle()
        }
    }
}
