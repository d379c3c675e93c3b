package com.valvilio.room.collection

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standins.Collection

/** Collections against the stand-ins (Posts): made from the plus menu. */
@RunWith(StandInTestRunner::class)
class CollectionStandInTest {

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The edit screen's fields and buttons, in the order it lays them out (name, about, save, delete). */
    private fun EditCollectionActivity.field(index: Int) = (findViewById<View>(android.R.id.content) as android.view.ViewGroup)
        .getChildAt(0).let { (it as LinearLayout).getChildAt(index) }

    @Test
    fun aCollectionMadeFromThePlusMenuIsTheMembers() {
        val main = signIn("aiko")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.settle()
        val menu = MainNaviActivity::class.java.getDeclaredField("plusMenu").apply { isAccessible = true }.get(main) as PopupWindow
        menu.contentView.findViewById<LinearLayout>(R.id.collection_menu_list).getChildAt(0).performClick()
        Device.runUntil { Device.top is EditCollectionActivity }
        val create = Device.top as EditCollectionActivity
        (create.field(0) as EditText).setText("Summer picks")
        create.field(2).performClick()
        Device.runUntil { standIns.store.collections.isNotEmpty() && Device.top is MainNaviActivity }
        val collection: Collection = standIns.store.collections.values.single()
        assertEquals("aiko" to "Summer picks", collection.owner to collection.name)
    }
}
