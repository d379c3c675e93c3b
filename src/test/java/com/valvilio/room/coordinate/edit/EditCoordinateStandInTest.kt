package com.valvilio.room.coordinate.edit

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.coordinate.posted
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.typeInto
import org.junit.Test
import org.junit.runner.RunWith
import standins.CoordinateIds
import standins.CoordinateItem
import standins.Mannequin
import standins.coordinateItems
import standins.model

/** A member's own coordinate edited from its detail against the stand-ins: its items, then its text, then the preview. */
@RunWith(StandInTestRunner::class)
class EditCoordinateStandInTest {

    @Test
    fun aMemberEditsTheTextOfTheirCoordinateAndPreviewsIt() {
        signIn("mika")
        val store = standIns.store
        val coordinate = posted("mika", "Sunday look").apply {
            model = Mannequin("m-${store.nextId()}", "lady", 160, 30)
            val catalogue = store.catalogue[1]
            coordinateItems += CoordinateItem("i-${store.nextId()}").apply {
                itemCode = catalogue.code; crop = picture; x = 0.6; y = 0.7
            }
            coordinateItems.forEach { it.genre = CoordinateIds.genre(store, store.item(it.itemCode!!)!!.genre); it.colour = 1; it.colourName = "White" }
        }
        val detail = Device.start(CoordinateDetailActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), coordinate.uuid))
        Device.runUntil { standIns.log.any { it.contains("coordinate/${coordinate.uuid}/comments") } }
        detail.findViewById<View>(R.id.btn_edit_coordinate).performClick()
        Device.runUntil { Device.top is EditCoordinateActivity }
        val editor = Device.top as EditCoordinateActivity
        fun fragment() = editor.hostFragment.childFragmentManager.fragments.firstOrNull()
        Device.runUntil { (fragment() as? RegisterCoordFragment)?.viewModel?.coordinate?.uuid == coordinate.uuid }

        fragment()!!.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        Device.runUntil { fragment() is EditCoordInfoFragment }
        val info = fragment()!!
        Device.settle()
        info.requireView().typeInto("Write about this coordinate", "Sunday look, with linen")
        info.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        // The preview shows the coordinate as edited.
        Device.runUntil { fragment() is CoordinateFragment }
        Device.runUntil { fragment()!!.requireView().texts().contains("Sunday look, with linen") }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
