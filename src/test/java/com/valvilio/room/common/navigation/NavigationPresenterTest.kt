package com.valvilio.room.common.navigation

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.plus.MenuType
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.utils.eventbus.NewCollectEvent
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.NotificationRepository
import unnamed.Resource

@RunWith(AppTestRunner::class)
class NavigationPresenterTest {

    // The server's answer to the unread count; the other calls are not made here.
    private class UnreadCount(val count: Int) : NotificationRepository {
        val asked = ArrayList<Long>()
        override suspend fun getUnreadNotificationsInfo(userId: Long): Resource<UnreadNotificationsInfoModel> = Resource.Error("no server", null)
        override suspend fun hasActivityBefore(userId: Long, endDateStr: String): Resource<Boolean> = Resource.Error("no server", null)
        override suspend fun getUnreadCount(userId: Long) = count.also { asked.add(userId) }
        override suspend fun getNewsNotifications(): Resource<List<NewsNotificationModel>> = Resource.Error("no server", null)
        override suspend fun markNewsAsRead(newsIds: String): Resource<Boolean> = Resource.Error("no server", null)
        override suspend fun getUserActivityNotifications(userId: Long, filters: String, pageOffset: Int): Resource<List<UserActivityNotificationModel>> = Resource.Error("no server", null)
    }

    @Test
    fun theUnreadCountBadgesTheNotificationsTabUntilItIsOpen() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val presenter = activity.presenter as NavigationPresenter
        val repository = UnreadCount(4)
        presenter.notificationsRepository = repository
        activity.viewModel.user = UserModel().apply { id = 7L }

        presenter.loadUserPoints()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(7L), repository.asked)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val badge = tabs.getBadge(R.id.fragment_notification)!!
        assertEquals(4, badge.number)
        assertTrue(badge.isVisible)

        tabs.selectedItemId = R.id.fragment_notification
        ShadowLooper.idleMainLooper()
        activity.updateBadge()
        assertFalse(badge.isVisible)
    }

    @Test
    fun thePlusMenuOpensMarketplaceSearchOrAsksForLogin() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shadowOf(activity).clearNextStartedActivities()

        // Signed out, the collect entries ask for login first.
        EventBus.getDefault().post(NewCollectEvent(MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH.name))
        ShadowLooper.idleMainLooper()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // What a signed-in user's entry opens.
        (activity.presenter as NavigationPresenter).handleCollectSource(MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH.name)
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(IchibaSearchActivity::class.java.name, search.intent.component!!.className)
    }
}
