package com.valvilio.room.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_ui.api.activity.RakutenRewardPortalActivity
import com.valvilio.room.Device
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standins.Collect
import standins.Push

/**
 * Pushes the push stand-in sends, handed to the app's messaging service as FCM does: each shows its notification,
 * and opening it leads through the launcher to its screen.
 */
@RunWith(StandInTestRunner::class)
class PushStandInTest {
    private val store get() = standIns.store

    private fun Intent.carries(value: Any) = extras!!.keySet().any { extras!!.get(it).toString() == value.toString() }

    @Test
    fun aLikeAndAFollowShowTheirNotificationsAndOpenTheirScreens() {
        val ann = registered("ann")
        val bob = registered("bob")
        val collect = Collect(store.nextCollectId(), ann.name, "little-step:40002").also { store.collects[it.id] = it }
        store.notify(ann, bob, "collect_liked", collect.id.toString())
        store.notify(ann, bob, "follow_user", bob.id.toString())
        val (liked, followed) = store.notifications.map { Push.message(store, it)!! }
        // Ann has used the app before.
        startApp()

        val like = deliverPush(liked)
        assertEquals("bob", like.extras.getString(NotificationCompat.EXTRA_TITLE))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        assertNotNull("the channel it is shown on", manager.getNotificationChannel(like.channelId))
        open(like)
        Device.runUntil { Device.top is CollectDetailActivity }
        assertTrue(Device.top!!.intent.carries(collect.id))

        open(deliverPush(followed))
        Device.runUntil { Device.top is MyRoomActivity }
        assertTrue(Device.top!!.intent.carries(bob.id))
    }

    @Test
    fun aNewsPushOpensThePageItLinksTo() {
        val page = "https://social.shop.example/feature/spring-picks"
        val news = deliverPush(Push.news(store, null, "Spring picks", "Our picks of the season", page)!!)
        assertEquals("Our picks of the season", news.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        open(news)
        Device.runUntil { Device.top is WebViewActivity }
        assertTrue(Device.top!!.intent.carries(page))
    }

    @Test
    fun dismissingAGroupsPushesTakesItsSummaryAway() {
        val ann = registered("ann")
        val collect = Collect(store.nextCollectId(), ann.name, "little-step:40002").also { store.collects[it.id] = it }
        for (name in listOf("bob", "carl")) store.notify(ann, registered(name), "collect_liked", collect.id.toString())
        store.notifications.forEach { deliverPush(Push.message(store, it)!!) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(NotificationManager::class.java)
        fun summaries() = manager.activeNotifications.filter { it.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        assertEquals(1, summaries().size)

        // The user swipes each away: the system takes it off and sends its delete intent.
        for (shown in manager.activeNotifications.filter { it !in summaries() }) {
            manager.cancel(shown.id)
            context.sendBroadcast(shadowOf(shown.notification.deleteIntent).savedIntent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(summaries().isEmpty())
    }

    @Test
    fun aRewardPushOpensTheMembersDashboard() {
        // Ann agreed to the reward terms before.
        store.sdk.consents += "ann"
        signIn("ann")
        Device.runUntil { RakutenReward.status == RakutenRewardSDKStatus.ONLINE }

        open(deliverPush(Push.news(store, "ann", "Points to claim", "A mission is done", "https://social.shop.example/rewarddashboard")!!))
        Device.runUntil { Device.top is RakutenRewardPortalActivity }
    }
}
