package com.valvilio.room.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserActivityType
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.MyRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppUser
import unnamed.NotificationRepository
import unnamed.NotificationsViewModel
import unnamed.PitariBanner
import unnamed.Resource
import unnamed.ScreenNavigator

@RunWith(AppTestRunner::class)
class NotificationsFragmentTest {

    // The server's news; the read mark it accepts is recorded.
    private class News(private val news: List<NewsNotificationModel>) : NotificationRepository {
        val marked = ArrayList<String>()
        override suspend fun getUnreadNotificationsInfo(userId: Long): Resource<UnreadNotificationsInfoModel> = Resource.Error("no server", null)
        override suspend fun hasActivityBefore(userId: Long, endDateStr: String): Resource<Boolean> = Resource.Error("no server", null)
        override suspend fun getUnreadCount(userId: Long) = 0
        override suspend fun getNewsNotifications(): Resource<List<NewsNotificationModel>> = Resource.Success(news)
        override suspend fun markNewsAsRead(newsIds: String): Resource<Boolean> = Resource.Success(true).also { marked.add(newsIds) }
        override suspend fun getUserActivityNotifications(userId: Long, filters: String, pageOffset: Int): Resource<List<UserActivityNotificationModel>> = Resource.Error("no server", null)
    }

    private class NoBanners : ScreenNavigator {
        override fun init() {}
        override fun release() {}
        override fun navigateTo(screen: ScreenNavigator.Screen) {}
        override fun getCurrentScreen() = MutableLiveData<PitariBanner?>()
    }

    @Test
    fun shownNewsIsMarkedReadAndShowsReadOnReturn() {
        val injected = NotificationsFragment()
        val repository = News(listOf(NewsNotificationModel(id = 3L, text = "Sale", isForUser = true),
                NewsNotificationModel(id = 7L, text = "Update")))
        val aki = AppUser(5L, "Aki", true)
        val viewModel = NotificationsViewModel(NotificationsContentType.ROOM_NEWS, aki, NoBanners(),
                injected.roomRatTracker, injected.sharedPreferenceRepository, repository)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(3L), viewModel.newsState.value.forUserItems.map { it.id })
        assertEquals(listOf("3,7"), repository.marked)
        assertFalse(viewModel.newsState.value.allItems.any { it.isRead })

        // Back on the tab as the same user, the rows show read.
        viewModel.onUserChanged(aki)
        assertTrue(viewModel.newsState.value.allItems.all { it.isRead })
    }

    @Test
    fun aTappedActivityOpensItsUserOrItsItem() {
        val activity = Robolectric.buildActivity(MainNaviActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_notification
        ShadowLooper.idleMainLooper()
        val fragment = activity.getCurrentFragment() as NotificationsFragment
        val viewModel = ViewModelProvider(fragment)[NotificationsViewModel::class.java]
        shadowOf(activity).clearNextStartedActivities()

        val follower = UserModel().apply { id = 9L }
        viewModel.handleActivityClick(UserActivityNotificationModel(type = UserActivityType.follow_user, user = follower))
        ShadowLooper.idleMainLooper()
        assertEquals(MyRoomActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        viewModel.openActivityTarget(UserActivityNotificationModel(type = UserActivityType.collect_liked, collect = CollectModel(11L)))
        ShadowLooper.idleMainLooper()
        assertEquals(CollectDetailActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
