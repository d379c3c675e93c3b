package com.valvilio.room.myroom

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.all
import com.valvilio.room.awaitNextScreen
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.signup.AccountCreateActivity
import com.valvilio.room.confirmDialog
import com.valvilio.room.myRoom
import com.valvilio.room.myroom.qrcode.QRCodeActivity
import com.valvilio.room.readWithTheAppsReader
import com.valvilio.room.settings.app_setting.openSettings
import com.valvilio.room.settings.app_setting.tapRow
import com.valvilio.room.registered
import com.valvilio.room.shownQrCode
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Rooms against the stand-ins: another member's opened from a link, followed, favourite-followed and blocked; the member's own QR code. */
@RunWith(StandInTestRunner::class)
class MyRoomStandInTest {

    @Test
    fun aRoomLinkOpensTheMembersRoomAndItsFollowersList() {
        val mika = registered("mika").apply { nickname = "Mika's closet" }
        registered("ren").apply { nickname = "Ren" }.following += mika.name
        val link = Uri.parse("https://social.shop.example/mika")
        val forwarding = Robolectric.buildActivity(ExternalLinkForwardingActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val main = Robolectric.buildActivity(MainNaviActivity::class.java, awaitNextScreen(forwarding)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val roomIntent = shadowOf(main).nextStartedActivity
        assertEquals(MyRoomActivity::class.java.name, roomIntent.component!!.className)

        val room = Robolectric.buildActivity(MyRoomActivity::class.java, roomIntent).setup().visible().get()
        waitUntil { room.text(R.id.user_name) == "Mika's closet" }
        assertEquals("1", room.text(R.id.followed_cancel_button_text))

        room.findViewById<View>(R.id.followed_toggle_button).performClick()
        val list = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(room).nextStartedActivity).setup().visible().get()
        waitUntil { "Ren" in list.window.decorView.texts() }
    }

    @Test
    fun aMemberFollowsFavouriteFollowsUnfollowsAndBlocksAnotherFromTheirRoom() {
        signIn("aya")
        val aya = registered("aya")
        val mika = registered("mika").apply { nickname = "Mika" }
        val room = Device.start(MyRoomActivity.createIntent(ApplicationProvider.getApplicationContext(), userId = mika.id))
        Device.runUntil { room.text(R.id.user_name) == "Mika" }

        room.findViewById<CompoundButton>(R.id.gen_coordinate_button).performClick()
        Device.runUntil { room.text(R.id.followed_cancel_button_text) == "1" }
        assertEquals(setOf("mika"), aya.following)

        assertTrue(standIns.store.notifications.any { it.to == "mika" && it.from == "aya" && it.type == "follow_user" })

        // The bell: the favourite switch of the subscription sheet.
        room.findViewById<View>(R.id.private_setting_view).performClick()
        val fragment = (room as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) as MyRoomFragment
        Device.runUntil { fragment.childFragmentManager.findFragmentByTag("Subscription_Bell_Popup") != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("Subscription_Bell_Popup") as androidx.fragment.app.DialogFragment
        sheet.requireDialog().findViewById<CompoundButton>(R.id.favorite_switch).performClick()
        Device.runUntil { "mika" in aya.favourites }

        room.findViewById<CompoundButton>(R.id.gen_coordinate_button).performClick()
        Device.runUntil { room.text(R.id.followed_cancel_button_text) == "0" }
        assertEquals(emptySet<String>(), aya.following + aya.favourites)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_block))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.runUntil { "mika" in aya.blocking }
    }

    @Test
    fun aBlockedMemberIsUnblockedFromTheirRoomAndLeavesTheBlockedList() {
        val main = signIn("aya")
        val aya = registered("aya")
        registered("mika").nickname = "Mika"
        val ren = registered("ren").apply { nickname = "Ren" }
        aya.blocking += listOf("mika", "ren")
        val room = Device.start(MyRoomActivity.createIntent(ApplicationProvider.getApplicationContext(), userId = ren.id))
        Device.runUntil { room.findViewById<View>(R.id.followed_cancel_button)?.visibility == View.VISIBLE }
        room.findViewById<View>(R.id.followed_cancel_button).performClick()
        confirmDialog()
        Device.runUntil { "ren" !in aya.blocking }

        Device.back()
        openSettings(main).tapRow(R.string.settings_block_user_list)
        Device.runUntil { Device.top is UserListActivity && "Mika" in Device.top!!.window.decorView.texts() }
        assertFalse("Ren" in Device.top!!.window.decorView.texts())
    }

    @Test
    fun aMembersOwnQrCodeIsShownAndTheAppsReaderOpensTheRoomFromIt() {
        registered("aya").nickname = "Aya"
        val main = signIn("aya")
        main.myRoom()
        Device.runUntil { main.ownQrCodeButton() != null }
        main.ownQrCodeButton()!!.performClick()
        Device.runUntil { Device.top is QRCodeActivity }
        val code = shownQrCode()
        assertEquals("/aya/items", Uri.parse(code).path)

        // The member lets the app use the camera; the reader's camera finds the code, and the app asks to open it.
        val ask = readWithTheAppsReader(code)
        assertEquals(code, ask.findViewById<TextView>(android.R.id.message)?.text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { (Device.top as? MyRoomActivity)?.text(R.id.user_name) == "Aya" }
    }

    @Test
    fun aTemporaryMembersNameInTheirRoomOpensTheRegistration() {
        registered("tomo").extra["type"] = "temporary_member"
        val main = signIn("tomo")
        main.myRoom()
        Device.runUntil { main.findViewById<View>(R.id.user_name_container)?.isShown == true }
        main.findViewById<View>(R.id.user_name_container).performClick()
        // The registration's profile step shows the notice banner for a temporary member.
        Device.runUntil { Device.top is AccountCreateActivity && Device.top!!.findViewById<View>(R.id.notice_message)?.isShown == true }
    }

    @Test
    fun aNewMembersRoomSaysItHasNoCollectsInsteadOfOfferingMore() {
        val room = signIn("nao").myRoom()
        val header = room.headerBinding
        Device.runUntil { header.noItemsText.isShown && header.noItemsText.text == room.getString(R.string.my_room_collects_empty) }
        assertFalse(header.btnCollectLoadMore.isShown)
    }

    /**
     * The QR code button of the member's own room in the my room tab, once that room shows it: looked up each time,
     * as the tab's room fragment may be made anew while the app settles after the sign-in.
     */
    private fun MainNaviActivity.ownQrCodeButton(): View? = supportFragmentManager.all().filterIsInstance<MyRoomFragment>()
        .filter { it.isResumed && it.roomType == RoomType.MY_ROOM }
        .mapNotNull { it.view?.findViewById<View>(R.id.password_book_image) }.firstOrNull { it.visibility == View.VISIBLE }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
