package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectFragment
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.posted
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.coordinateItems
import standins.draft
import java.io.File

/** A coordinate made from the plus menu against the stand-ins, an item of the member's own collects tagged on it. */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateCoordinateStandInTest {

    @Test
    fun aPickedAndCroppedPhotoBecomesTheMembersNewCoordinate() {
        val main = signIn("aya")
        val collected = posted("aya", standIns.store.catalogue[1].code)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.settle()
        val plusMenu = MainNaviActivity::class.java.getDeclaredField("plusMenu").apply { isAccessible = true }.get(main) as PopupWindow
        plusMenu.contentView.findViewById<LinearLayout>(R.id.coordinate_menu_list).getChildAt(0).performClick()
        Device.settle()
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

        val crop = Device.top!!
        Device.runUntil { shadowOf(crop).clickMenuItem(R.id.abtn_save_image) }
        Device.runUntil { standIns.store.coordinates.isNotEmpty() }
        val coordinate = standIns.store.coordinates.values.single()
        assertEquals("aya", coordinate.owner)
        val editor = Device.top as EditCoordinateActivity
        val register = editor.hostFragment.childFragmentManager.fragments.filterIsInstance<RegisterCoordFragment>().single()
        Device.runUntil { register.viewModel.coordinate?.uuid == coordinate.uuid }
        assertEquals(true, coordinate.draft)

        // Next with no item tagged on the photo: the editor asks for one.
        register.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(editor.getString(R.string.error_no_tag_item_message), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        warning.dismiss()

        // Two items tagged (the editor asks for two), the first linked to the item of one of the member's own collects.
        fun step() = editor.hostFragment.childFragmentManager.fragments.first()
        repeat(2) { n ->
            step().requireView().findViewById<View>(R.id.ll_add_new_item_btn).performClick()
            val tags = step().requireView().findViewById<ViewGroup>(R.id.rl_image_tag_container)
            tap(tags.getChildAt(tags.childCount - 1).findViewById(R.id.tag_content_container))
            Device.runUntil { step() is EditCoordItemFragment }
            val item = step() as EditCoordItemFragment
            if (n == 0) {
                item.requireView().findViewById<View>(R.id.btn_link_ichiba_item).performClick()
                Device.runUntil { Device.top is ItemSelectActivity }
                val picker = Device.top as ItemSelectActivity
                picker.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
                // The slide to the tab's page ends as a finger's swipe would: Robolectric never ends the smooth one.
                picker.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(3, false)
                fun collects() = picker.supportFragmentManager.fragments.filterIsInstance<MyRoomSelectFragment>()
                    .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_items) }.firstOrNull { (it.adapter?.itemCount ?: 0) > 0 }
                Device.runUntil { collects() != null }
                val rows = collects()!!
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                rows.layout(0, 0, 1080, 1920)
                rows.getChildAt(0).findViewById<View>(R.id.btn_select).performClick()
                Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.key == collected.itemCode }
            }
            pick(item.requireView().findViewById(R.id.btn_select_genre), R.id.rv_genres)
            pick(item.requireView().findViewById(R.id.btn_select_color), R.id.rv_colors)
            item.requireView().findViewById<View>(if (n == 0) R.id.btn_register_item else R.id.btn_register_without_ichiba_item).performClick()
            Device.runUntil { step() is RegisterCoordFragment && (step() as RegisterCoordFragment).viewModel.coordinateItems.size == n + 1 }
        }
        step().requireView().findViewById<View>(R.id.btn_next_only).performClick()
        // The category takes a tap once the member's mannequin has loaded and the form is editable.
        Device.runUntil { (step() as? EditCoordInfoFragment)?.viewModel?.editable?.value == true }
        step().requireView().findViewById<View>(R.id.rb_category_lady).performClick()
        step().requireView().findViewById<View>(R.id.btn_next_only).performClick()
        Device.runUntil { step() is CoordinateFragment }
        Device.settle()
        step().requireView().findViewById<View>(R.id.btn_post_coordinate).performClick()
        Device.runUntil { !coordinate.draft }
        assertEquals(listOf(collected.itemCode, null), coordinate.coordinateItems.map { it.itemCode })
    }

    /** A finger's tap on [view]. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        Device.settle()
    }

    /** Opens the picker of [button] and picks the first entry of its [list] (a genre's first sub genre). */
    private fun pick(button: View, list: Int) {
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
            rows.getChildAt(0).let { it.findViewById(R.id.ll_genre_container) ?: it }.performClick()
            Device.settle()
        }
    }
}
