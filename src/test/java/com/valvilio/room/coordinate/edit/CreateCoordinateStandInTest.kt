package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.draft
import java.io.File

/** A coordinate made from the plus menu against the stand-ins. */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateCoordinateStandInTest {

    @Test
    fun aPickedAndCroppedPhotoBecomesTheMembersNewCoordinate() {
        val main = signIn("aya")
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
    }
}
