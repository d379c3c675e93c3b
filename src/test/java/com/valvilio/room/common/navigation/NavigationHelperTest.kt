package com.valvilio.room.common.navigation

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.reward.tutorial.RewardTutorialActivity
import com.valvilio.room.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.RoomRatTracker

@RunWith(AppTestRunner::class)
class NavigationHelperTest {

    private fun open(path: String) = NavigationHelper().resolveLinkIntents(
        ApplicationProvider.getApplicationContext(), Uri.parse("https://social.shop.example$path"))

    private fun screen(path: String) = open(path).get().component!!.className

    @Test
    fun eachAppLinkOpensItsScreen() {
        assertEquals(CollectDetailActivity::class.java.name, screen("/aki/1700123"))
        assertEquals(CollectionDetailActivity::class.java.name, screen("/aki/1800456"))
        assertEquals(CoordinateDetailActivity::class.java.name, screen("/aki/coordinate/123e4567-e89b-12d3-a456-426614174000"))
        assertEquals(MyRoomActivity::class.java.name, screen("/aki/collections"))
        assertEquals(SearchActivity::class.java.name, screen("/search/item?keyword=bag"))
        assertEquals(RewardTutorialActivity::class.java.name, screen("/rewardtutorial"))
        // Tabs of the main navigation open on their page.
        val notifications = open("/notifications").get()
        assertEquals(MainNaviActivity::class.java.name, notifications.component!!.className)
        assertEquals(MainNaviActivity.ContentFragmentType.NOTIFICATIONS, notifications.getParcelableExtra<MainNaviActivity.ContentFragmentType>("first-fragment"))
        assertEquals(MainNaviActivity.ContentFragmentType.DISCOVER, open("/discover").get().getParcelableExtra<MainNaviActivity.ContentFragmentType>("first-fragment"))
        // A link the app has no screen for opens nothing.
        assertFalse(open("/feature/summer").isPresent)
        // Nor does a collect link whose id is too long for a number.
        assertFalse(open("/aki/17001234567890123456789").isPresent)
    }

    @Test
    fun aMarketLinkOpensTheStore() {
        var launched: Intent? = null
        val callback = object : NavigationHelper.UrlNavigationListener {
            override fun saveCollectDeepLinkSource(source: String) {}
            override fun launchActivity(intent: Intent) { launched = intent }
            override fun launchRewardDashboard() {}
            override fun finishActivity() {}
            override fun saveItemCode(itemCode: String) {}
            override fun checkCollected() {}
        }

        NavigationHelper().handleUrlLink(ApplicationProvider.getApplicationContext(),
            Uri.parse("market://details?id=app.example"), false, callback, RoomRatTracker(), false, false)

        assertEquals("com.android.vending", launched!!.`package`)
    }
}
