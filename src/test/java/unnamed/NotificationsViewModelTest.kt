package unnamed

import androidx.lifecycle.LiveData
import com.valvilio.room.AppTestRunner
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UnreadNotificationsInfoModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserActivityType
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserRankModel
import com.valvilio.room.notification.NotificationsContentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/**
 * The notifications tab's list: news (the user's own only when signed in) and the paged activity list
 * (next pages at the offset of the items shown, paging ends at the first empty page, a failed first
 * page shows an empty loaded list).
 */
@RunWith(AppTestRunner::class)
class NotificationsViewModelTest {

    private class FakeRepository : NotificationRepository {
        var news: Resource<List<NewsNotificationModel>> = Resource.Success(emptyList())
        val pages = ArrayList<Resource<List<UserActivityNotificationModel>>>()
        val offsets = ArrayList<Int>()
        val read = ArrayList<String>()
        override suspend fun getUnreadNotificationsInfo(userId: Long) =
                Resource.Error("no server", null)
        override suspend fun hasActivityBefore(userId: Long, endDateStr: String) = Resource.Success(true).also { read.add(endDateStr) }
        override suspend fun getUnreadCount(userId: Long) = 0
        override suspend fun getNewsNotifications() = news
        override suspend fun markNewsAsRead(newsIds: String) = Resource.Success(true).also { read.add(newsIds) }
        override suspend fun getUserActivityNotifications(userId: Long, filters: String, pageOffset: Int):
                Resource<List<UserActivityNotificationModel>> {
            offsets.add(pageOffset)
            return pages.removeAt(0)
        }
    }

    private class FakeNavigator : ScreenNavigator {
        val screens = ArrayList<ScreenNavigator.Screen>()
        override fun init() {}
        override fun release() {}
        override fun navigateTo(screen: ScreenNavigator.Screen) { screens.add(screen) }
        override fun getCurrentScreen(): LiveData<PitariBanner?> = throw UnsupportedOperationException()
    }

    private val repository = FakeRepository()
    private val navigator = FakeNavigator()

    private fun viewModel(tab: NotificationsContentType, user: AppUser) = NotificationsViewModel(
            currentTab = tab,
            currentAppUser = user,
            pitariManager = navigator,
            ratTracker = RoomRatTracker().also { RoomApp.netComponent.inject(it) },
            sharedPreferenceRepository = SharedPreferenceRepository(RuntimeEnvironment.getApplication()),
            notificationRepository = repository
    ).also { ShadowLooper.idleMainLooper() }

    private fun activity(id: Int) = UserActivityNotificationModel(type = UserActivityType.values()[0], createdAt = Date(id * 1000L))

    @Test
    fun newsListShowsTheUsersOwnNewsOnlyWhenSignedIn() {
        val own = NewsNotificationModel(id = 1, text = "for you", isForUser = true)
        val other = NewsNotificationModel(id = 2, text = "for all")
        repository.news = Resource.Success(listOf(own, other))

        val signedIn = viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        assertEquals(NewsState(true, listOf(own), listOf(other)), signedIn.newsState.value)
        assertEquals(listOf(ScreenNavigator.Screen.NOTIFICATIONS), navigator.screens)

        val signedOut = viewModel(NotificationsContentType.ROOM_NEWS, AppUser.DEFAULT)
        assertEquals(NewsState(true, emptyList(), listOf(other)), signedOut.newsState.value)

        // A failed load still ends loading, with nothing shown.
        repository.news = Resource.Error("no server", null)
        val failed = viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        assertEquals(NewsState(isDataLoaded = true), failed.newsState.value)
        assertEquals(false, failed.initialLoading.value)
    }

    @Test
    fun aNewsTabWithSomethingNewShowsItWhenSelected() {
        repository.news = Resource.Success(listOf(NewsNotificationModel(id = 1, text = "old")))
        val model = viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        val fresh = NewsNotificationModel(id = 2, text = "new")
        repository.news = Resource.Success(listOf(fresh))

        // The tab shows its dot, so selecting it fetches the news again.
        model.refreshNewsFromGesture(true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(fresh), model.newsState.value.otherItems)
    }

    @Test
    fun activityListPagesUntilAnEmptyPage() {
        repository.pages += Resource.Success(listOf(activity(1), activity(2)))
        repository.pages += Resource.Success(listOf(activity(3)))
        repository.pages += Resource.Success(emptyList())
        val model = viewModel(NotificationsContentType.USER_ACTIVITY, AppUser(7L, "u", true))
        assertEquals(2, model.activityState.value.notifications.size)

        model.loadMoreIfNeeded()
        ShadowLooper.idleMainLooper()
        assertEquals(3, model.activityState.value.notifications.size)
        model.loadMoreIfNeeded()
        ShadowLooper.idleMainLooper()
        model.loadMoreIfNeeded()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0, 2, 3), repository.offsets)
        assertEquals(3, model.activityState.value.notifications.size)
    }

    @Test
    fun activityListOfSignedOutOrFailedLoadIsEmpty() {
        val signedOut = viewModel(NotificationsContentType.USER_ACTIVITY, AppUser.DEFAULT)
        assertEquals(UserActivityUiState(isDataLoaded = true), signedOut.activityState.value)
        assertTrue(repository.offsets.isEmpty())

        repository.pages += Resource.Error("no server", null)
        val failed = viewModel(NotificationsContentType.USER_ACTIVITY, AppUser(7L, "u", true))
        assertEquals(UserActivityUiState(isDataLoaded = true), failed.activityState.value)
        assertEquals(false, failed.initialLoading.value)
    }

    @Test
    fun showingTheListsMarksThemRead() {
        repository.news = Resource.Success(listOf(NewsNotificationModel(id = 3, text = "a", isForUser = true), NewsNotificationModel(id = 7, text = "b")))
        viewModel(NotificationsContentType.ROOM_NEWS, AppUser.DEFAULT)
        assertTrue(repository.read.isEmpty())
        viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        assertEquals(listOf("3,7"), repository.read)

        // The activities are read up to the newest one shown.
        repository.pages += Resource.Success(listOf(activity(5), activity(1)))
        viewModel(NotificationsContentType.USER_ACTIVITY, AppUser(7L, "u", true))
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(Date(5000L)), repository.read.last())
    }

    @Test
    fun aRowOpensItsTarget() {
        repository.pages += Resource.Success(emptyList())
        val model = viewModel(NotificationsContentType.USER_ACTIVITY, AppUser(7L, "u", true))
        val collect = CollectModel(_id = 4L)
        model.openActivityTarget(UserActivityNotificationModel(type = UserActivityType.collect_liked, collect = collect))
        assertEquals(collect, model.collectNavigation.value)

        val follower = UserModel().apply { id = 5L }
        model.handleActivityClick(UserActivityNotificationModel(type = UserActivityType.follow_user, user = follower))
        assertEquals(follower, model.userNavigation.value)

        // A rank-up opens the rank page the launch's payload keeps, else the default page.
        model.handleActivityClick(UserActivityNotificationModel(type = UserActivityType.ranked_up))
        assertEquals("https://app.example/info/rank/in_up.html", model.rankUrlEvent.value)
        SharedPreferenceRepository(RuntimeEnvironment.getApplication()).save("pref_key_pay_load", "user_rank_config_key", UserRankModel("https://app.example/rank"))
        model.handleActivityClick(UserActivityNotificationModel(type = UserActivityType.ranked_up))
        assertEquals("https://app.example/rank", model.rankUrlEvent.value)
    }

    @Test
    fun theRateTheAppPromptShowsOncePerSignedInUser() {
        val signedOut = viewModel(NotificationsContentType.ROOM_NEWS, AppUser.DEFAULT)
        signedOut.showRatingPromptIfNeeded()
        assertEquals(null, signedOut.ratingPromptEvent.value)

        val first = viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        first.showRatingPromptIfNeeded()
        assertEquals(true, first.ratingPromptEvent.value)
        first.markRatingPromptShown()

        val later = viewModel(NotificationsContentType.ROOM_NEWS, AppUser(7L, "u", true))
        later.showRatingPromptIfNeeded()
        assertEquals(null, later.ratingPromptEvent.value)
    }
}
