package com.valvilio.room.settings.app_setting

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.affiliate.list.AffiliateListActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.confirmDialog
import com.valvilio.room.misc.QueryActivity
import com.valvilio.room.misc.feedback.AppFeedbackActivity
import com.valvilio.room.misc.report.ReportActivity
import com.valvilio.room.misc.withdraw.WithdrawActivity
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailActivity
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.myroom.qrcode.QRCodeActivity
import com.valvilio.room.readWithTheAppsReader
import com.valvilio.room.registered
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import com.valvilio.room.settings.support.help.HelpActivity
import com.valvilio.room.settings.support.help.HelpChildMenu
import com.valvilio.room.shownQrCode
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.tapAction
import com.valvilio.room.text
import com.valvilio.room.texts
import com.valvilio.room.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standins.Collect
import standins.kept
import unnamed.SettingId
import unnamed.SettingsListAdapter

/** The settings of the member's room: log out, push settings, the QR code, help (feedback, Q&A, withdrawal), affiliate earnings; and a report. */
@RunWith(StandInTestRunner::class)
class SettingsStandInTest {

    @Test
    fun loggingOutSignsTheMemberOutOfTheAppAndTheSignIn() {
        val main = signIn("alice")
        shadowOf(main).clickMenuItem(R.id.abtn_settings)
        Device.runUntil { Device.top is SettingsActivity }
        val menu = (Device.top as SettingsActivity).binding.recyclerView
        Device.runUntil { (menu.adapter?.itemCount ?: 0) > 0 }
        // The logout is the menu's last row; its cell has no views here to tap, so the tap goes to the row's listener.
        val rows = menu.adapter as SettingsListAdapter
        val logout = rows.items.indexOfFirst { it.id == SettingId.LOGOUT }
        rows.itemClickListener!!.onItemClick(logout, rows.getItem(logout))
        Device.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { Device.top is MainNaviActivity && Device.top !== main }

        assertFalse((Device.top as MainNaviActivity).authManager.isAuthenticated())
        // The sign-in's session is revoked, and the app's room session handed back.
        assertEquals(1, standIns.log.count { "POST login.account.example revoke 200" in it })
        assertEquals(1, standIns.log.count { "auth/logoutWithRToken 200" in it })
    }

    @Test
    fun aPushSettingSwitchedOffFromTheSettingsReachesThePushServer() {
        val main = signIn("ann")
        openSettings(main).tapRow(R.string.settings_notifications)
        Device.runUntil { Device.top is NotificationSettingsActivity }
        val list = Device.top!!.findViewById<RecyclerView>(R.id.lv_notification_settings)
        val follows = Device.top!!.getString(R.string.notification_settings_push_follow)
        Device.runUntil { standIns.log.any { "CheckDenyType/20160301 200" in it } && list.rows().any { follows in it.texts() } }
        list.rows().first { follows in it.texts() }.findViewById<CompoundButton>(R.id.sw_notification_setting_enabled).performClick()

        val device = standIns.store.sdk.devices.values.single { it.member == "ann" }
        Device.runUntil { device.denyTypes["room_follow_user"] == 1 }
        assertEquals(setOf("room_follow_user"), device.denyTypes.filterValues { it == 1 }.keys)
    }

    @Test
    fun feedbackIsSentFromTheHelpAndAnEmptyOneIsRefused() {
        val ann = registered("ann")
        tapHelp(openSettings(signIn("ann")))
        val form = openHelp(HelpChildMenu.FEEDBACK) as AppFeedbackActivity
        // The form fills in the member's email from their settings once loaded; this member has none, so she writes it.
        Device.runUntil { standIns.log.any { "notification_settings 200" in it } }
        form.typeInto("Name", "Ann")
        form.typeInto("Email address", "ann@mail.example")
        form.tapAction("Send")
        assertTrue(form.getString(R.string.feedback_error_empty_field) in dialogTexts())
        assertTrue(ann.kept("inquiries").isEmpty())
        confirmDialog()

        form.typeInto("Write your message here", "The search could find shops too.")
        form.tapAction("Send")
        Device.runUntil { ann.kept("inquiries").isNotEmpty() }
        assertEquals("The search could find shops too.", ann.kept("inquiries").single()["note"])
        Device.runUntil { form.getString(R.string.feedback_post_success) in dialogTexts() }
    }

    @Test
    fun aMemberIsReportedFromTheirRoomsMenu() {
        val ann = registered("ann")
        val bob = registered("bob").apply { nickname = "Bob" }
        signIn("ann")
        val room = Device.start(MyRoomActivity.createIntent(ApplicationProvider.getApplicationContext(), userId = bob.id))
        Device.runUntil { room.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Bob" }
        val fragment = (room as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content) as MyRoomFragment
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.menu_report))
        Device.runUntil { Device.top is ReportActivity }

        val report = Device.top as ReportActivity
        val reasons = report.binding.reportRecyclerView
        Device.runUntil { reasons.childCount > 1 }
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rb_report).performClick()
        report.tapAction("Send")
        Device.runUntil { Device.top === room }
        assertEquals(listOf(bob.id to 1), ann.kept("reports").map { it["object_id"] to it["reason"] })
    }

    @Test
    fun theMenuTakesItsTitlesFromThePayloadAndTheHelpOpensTheQAndA() {
        val main = signIn("ann")
        Device.runUntil { standIns.log.any { "info/message/payload.json 200" in it } }
        Device.settle()
        val settings = openSettings(main)
        val rows = settings.binding.recyclerView
        Device.runUntil { (rows.adapter as? SettingsListAdapter)?.items?.any { it.id == SettingId.ANALYSIS } == true }
        val titles = (rows.adapter as SettingsListAdapter).items.map { it.title }
        assertTrue(titles.containsAll(listOf("Blog", "Guide", "Room analysis")))
        // The analysis row follows the affiliate earnings.
        assertEquals(titles.indexOf(settings.getString(R.string.settings_affiliate)) + 1, titles.indexOf("Room analysis"))

        tapHelp(settings)
        val questions = openHelp(HelpChildMenu.QUERY) as QueryActivity
        // The help data is cached for a week (in the process-wide Paper stand-in), so the groups are those first fetched.
        Device.runUntil { questions.adapter.groups.isNotEmpty() }
        // The first group opens to its questions, and each of them opens its answer's page.
        val list = questions.listView
        list.performItemClick(list.getChildAt(0), 0, 0)
        for ((at, page) in listOf(1 to "collect.html", 2 to "follow.html")) {
            list.performItemClick(list.getChildAt(at), at, list.getItemIdAtPosition(at))
            Device.runUntil { (Device.top as? WebViewActivity)?.findViewById<WebView>(R.id.wv_content)?.let { shadowOf(it).lastLoadedUrl } != null }
            assertEquals("/info/help/$page", Uri.parse(shadowOf(Device.top!!.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl).path)
            Device.back()
            Device.runUntil { Device.top === questions }
        }
    }

    @Test
    fun theSettingsQrCodeReadByTheAppsReaderOpensTheMembersRoom() {
        registered("aya").nickname = "Aya"
        openSettings(signIn("aya")).tapRow(R.string.title_qr_code)
        Device.runUntil { Device.top is QRCodeActivity }
        readWithTheAppsReader(shownQrCode()).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { (Device.top as? MyRoomActivity)?.text(R.id.user_name) == "Aya" }
    }

    @Test
    fun theAffiliateEarningsShowTheMonthAndItsDays() {
        val store = standIns.store
        registered("ann")
        val tee = Collect(store.nextCollectId(), "ann", "little-step:40002").also { store.collects[it.id] = it }
        registered("bob").purchases += tee.itemCode!!
        openSettings(signIn("ann")).tapRow(R.string.settings_affiliate)
        Device.runUntil { Device.top is AffiliateActivity }
        val earnings = Device.top as AffiliateActivity
        Device.runUntil { standIns.log.any { "user/sales 200" in it } && earnings.listView.visibility == View.VISIBLE }

        // The month: one sale of 1,280 yen, earning 12 points; its day is listed under the days' label.
        assertTrue(earnings.texts().containsAll(listOf("¥1,280", "12 pt")))
        assertEquals(2, earnings.listView.adapter.count - earnings.listView.headerViewsCount)

        // History, in the screen's action bar, opens the list of the months.
        Device.runUntil { earnings.optionsMenu?.findItem(R.id.btn_history)?.isEnabled == true }
        earnings.optionsMenu.performIdentifierAction(R.id.btn_history, 0)
        Device.runUntil { Device.top is AffiliateListActivity }
    }

    @Test
    fun aWithdrawalSendsItsReasonsAndTheMemberIsRefusedOnTheNextSignIn() {
        val alice = registered("alice")
        tapHelp(openSettings(signIn("alice")))
        (openHelp(HelpChildMenu.WITHDRAW) as WithdrawActivity).binding.withdrawOption.performClick()
        Device.runUntil { Device.top is WithdrawDetailActivity }
        val reasons = Device.top as WithdrawDetailActivity
        val rows = reasons.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_withdraw_reason)
        Device.runUntil { rows.childCount > 2 }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Device.settle()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Device.settle()
        // The last reason, Other, is below: the member scrolls to it, ticks it and says more in its field.
        rows.scrollToPosition(4)
        Device.runUntil { rows.findViewHolderForAdapterPosition(4) != null }
        rows.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        Device.settle()
        reasons.typeInto("Tell us more", "Too many notifications")
        reasons.tapAction("Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { alice.withdrawn && Device.top is MainNaviActivity }
        // The main navigation tells the member that the account is withdrawn, and OK closes the notice.
        Device.runUntil { reasons.getString(R.string.withdraw_dialog_message) in dialogTexts() }
        val notice = ShadowDialog.getLatestDialog()
        confirmDialog()
        assertFalse(notice.isShowing)
        // The ticked reasons go as their 1-based ids, with the member's note.
        assertEquals(mapOf("reason" to "1,3,5", "note" to "Too many notifications"), alice.extra["withdrawal"])

        // The same name signs in again: the app API refuses the account being deleted, and the login says so.
        (Device.top as MainNaviActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.runUntil { reasons.getString(R.string.login_error_pending_account_deletion_message) in dialogTexts() }
        assertTrue(standIns.log.any { "auth/loginWithRToken 405" in it })
        // Another member then signs in with their own session, not the withdrawn one's, and sees their room.
        confirmDialog()
        val main = signIn("bob")
        Device.runUntil { main.text(R.id.user_name) == "bob" }
    }

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * Taps the settings' help row, near the menu's end: as for the log out, its cell is not laid out here to tap, so
     * the tap goes to the row's listener.
     */
    private fun tapHelp(settings: SettingsActivity) {
        val rows = settings.binding.recyclerView
        Device.runUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        val adapter = rows.adapter as SettingsListAdapter
        val help = adapter.items.indexOfFirst { it.id == SettingId.HELP }
        adapter.itemClickListener!!.onItemClick(help, adapter.getItem(help))
    }

    /** Taps the help row of [menu] (the help shows them in order) and returns the screen it opens. */
    private fun openHelp(menu: HelpChildMenu): Activity {
        Device.runUntil { Device.top is HelpActivity }
        val help = Device.top as HelpActivity
        val list = help.binding.recyclerView
        Device.runUntil { list.findViewHolderForAdapterPosition(menu.ordinal) != null }
        list.findViewHolderForAdapterPosition(menu.ordinal)!!.itemView.performClick()
        Device.runUntil { Device.top !== help }
        return Device.top!!
    }

    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.texts().orEmpty()
}
