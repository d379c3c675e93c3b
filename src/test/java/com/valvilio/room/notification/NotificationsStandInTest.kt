package com.valvilio.room.notification

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.affiliate.AffiliateActivity
import com.valvilio.room.clickComposeText
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.composeTexts
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.posted
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.text
import com.valvilio.room.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standins.Comment
import standins.News

/** The notifications tab against the stand-ins: another member's like, comment and follow, and where each leads. */
@RunWith(StandInTestRunner::class)
class NotificationsStandInTest {

    @Test
    fun anotherMembersLikeCommentAndFollowShowOnTheBadgeAndAsRowsThatOpenTheirTargets() {
        val store = standIns.store
        val aki = registered("aki")
        val ben = registered("ben")
        val shirt = posted("aki", "urban-closet:10001", "Linen shirt")
        // What the API keeps of ben's like, comment and follow.
        shirt.likes += ben.name
        store.notify(aki, ben, "collect_liked", shirt.id.toString())
        shirt.comments += Comment(store.nextId(), ben.name, "Love it")
        store.notify(aki, ben, "collect_commented", shirt.id.toString(), "Love it")
        ben.following += aki.name
        store.notify(aki, ben, "follow_user", ben.id.toString())

        val main = signIn("aki")
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        Device.runUntil { tabs.getBadge(R.id.fragment_notification)?.let { it.isVisible && it.number == 3 } == true }

        tabs.selectedItemId = R.id.fragment_notification
        val screen = main.window.decorView
        Device.runUntil { "Activity" in screen.composeTexts() }
        screen.clickComposeText("Activity")
        val rows = listOf("ben  followed you", "ben  commented on your collect", "ben  liked your collect")
        Device.runUntil { screen.composeTexts().containsAll(rows) }
        // Seen, the tab's badge is gone.
        assertEquals(false, tabs.getBadge(R.id.fragment_notification)?.isVisible ?: false)

        screen.clickComposeText("liked your collect")
        Device.runUntil { Device.top is CollectDetailActivity && "Linen shirt" in Device.top!!.texts() }
        Device.back()
        Device.runUntil { Device.top === main }
        screen.clickComposeText("followed you")
        Device.runUntil { Device.top is MyRoomActivity && Device.top!!.text(R.id.user_name) == "ben" }
    }

    @Test
    fun theNewsTabListsTheMembersNewsAndEveryonesAndARowOpensItsTarget() {
        val store = standIns.store
        val shirt = posted("aki", "urban-closet:10001", "Linen shirt")
        store.news += News(store.nextId(), "Your linen shirt is featured", "https://social.shop.example/aki/${shirt.id}", to = "aki")
        store.news += News(store.nextId(), "Summer sale opens", "https://app.example/info/summer.html")

        val main = signIn("aki")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_notification
        val screen = main.window.decorView
        val rows = listOf("Messages", "Your linen shirt is featured", "All news", "Summer sale opens")
        Device.runUntil { screen.composeTexts().containsAll(rows) }

        screen.clickComposeText("Your linen shirt is featured")
        Device.runUntil { Device.top is CollectDetailActivity && "Linen shirt" in Device.top!!.texts() }
    }

    @Test
    fun aSaleOfACollectedItemShowsItsPopupAndClosingItAsksForARating() {
        val main = signInAfterASale()
        Device.runUntil { shown(R.id.close_button) != null }
        shown(R.id.close_button)!!.performClick()
        Device.runUntil { shown(R.id.tv_rate_app_button) != null }
        // The prompt asks in words, and its buttons say what they do.
        val prompt = listOf(R.string.rate_app_feedback, R.string.rate_app_feedback_text, R.string.rate_app_message_2, R.string.rate_app_now, R.string.rate_app_later)
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        assertTrue(texts.toString(), texts.containsAll(prompt.map { main.getString(it) }))
    }

    @Test
    fun theSalePopupOpensTheEarningsAndTheReturnAsksForARating() {
        val main = signInAfterASale()
        Device.runUntil { shown(R.id.affiliate_button) != null }
        shown(R.id.affiliate_button)!!.performClick()
        Device.runUntil { Device.top is AffiliateActivity && (Device.top as AffiliateActivity).listView.visibility == View.VISIBLE }
        Device.back()
        Device.runUntil { Device.top === main && shown(R.id.tv_rate_app_button) != null }
    }

    /** aki's collected shirt is bought by ben; aki signs in and opens the notifications tab, where the sale's popup shows. */
    private fun signInAfterASale(): MainNaviActivity {
        val shirt = posted("aki", "urban-closet:10001", "Linen shirt")
        registered("ben").purchases += shirt.itemCode!!
        val main = signIn("aki")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_notification
        return main
    }

    private fun shown(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id)
}
