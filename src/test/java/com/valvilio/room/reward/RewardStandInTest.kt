package com.valvilio.room.reward

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPortalActivity
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.ExternalLinkForwardingActivity
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.registered
import com.valvilio.room.reward.tutorial.RewardTutorialActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standins.RewardAction
import unnamed.ActionKeys

/**
 * The rewards against the reward stand-in: the member's actions are logged and an achieved mission is announced
 * with the app's dialog; the dashboard (the SDK's portal) opens from its link, after the member consents, with the
 * member's missions and points; the tutorial opens from its link.
 */
@RunWith(StandInTestRunner::class)
class RewardStandInTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store get() = standIns.store

    /** A link to the app's site opened from another app: Android hands it to the app's link activity. */
    private fun link(path: String) = Device.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://social.shop.example/$path"))
        .setClass(context, ExternalLinkForwardingActivity::class.java))

    @Test
    fun aFollowLogsItsActionAndTheAchievedMissionIsAnnounced() {
        // Ann agreed to the reward terms before.
        store.sdk.consents += "ann"
        val bob = registered("bob")
        signIn("ann")
        Device.runUntil { RakutenReward.status == RakutenRewardSDKStatus.ONLINE }

        val room = Device.start(MyRoomActivity.createIntent(context, userId = bob.id))
        Device.runUntil { room.findViewById<TextView>(R.id.user_name)?.text?.toString() == bob.nickname }
        room.findViewById<View>(R.id.gen_coordinate_button).performClick()

        val follow = ActionKeys.keyFor(ActionKeys.ActionType.FOLLOW)
        Device.runUntil { store.sdk.actions["ann"].orEmpty().any { it.code == follow && it.mission == follow } }
        // The app's success dialog (the follow's own progress dialog may show first).
        val title = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.title_text) }
        Device.runUntil { title() != null }
        assertEquals("Follow a member", title()!!.text.toString())
    }

    /** Ann, signed in, opens the dashboard's link: the reward terms she hasn't agreed to yet are asked first. */
    private fun dashboardTerms(): AlertDialog {
        signIn("ann")
        link("rewarddashboard")
        Device.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun theDashboardOpensFromItsLinkWithTheMembersMissionsAndPoints() {
        // Ann followed someone once and claimed the mission's points.
        val follow = ActionKeys.keyFor(ActionKeys.ActionType.FOLLOW)
        store.sdk.actions["ann"] = mutableListOf(RewardAction(follow).apply { mission = follow; claimed = true })
        // The first time, the member agrees to the reward terms.
        dashboardTerms().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.runUntil { Device.top is RakutenRewardPortalActivity }
        val portal = Device.top as RakutenRewardPortalActivity
        Device.runUntil { "3" in portal.texts() }

        portal.findViewById<BottomNavigationView>(R.id.rakutenreward_portal_tabs).selectedItemId = PortalTab.MISSIONS.index
        Device.runUntil { "Like three posts" in portal.texts() && "Collect an item" in portal.texts() }
        assertTrue("ann" in store.sdk.consents)
    }

    @Test
    fun declinedTermsOpenNoDashboard() {
        dashboardTerms().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Device.settle()
        assertFalse(Device.activities.any { it is RakutenRewardPortalActivity })
        assertFalse("ann" in store.sdk.consents)
    }

    private fun Activity.texts(): List<String> = window.decorView.texts()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun theTutorialOpensFromItsLink() {
        signIn("ann")
        link("rewardtutorial")
        Device.runUntil { Device.top is RewardTutorialActivity }
    }
}
