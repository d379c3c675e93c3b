package com.valvilio.room.common.paging_list.user.ui

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import unnamed.PagedUserSource
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.UserApi
import unnamed.UserListEvent
import unnamed.UserPagedAdapterConfig
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class UserListFragmentTest {

    /** The users the server would have, handed out a page at a time. */
    class FakeUserSource(private val users: Int, private val offsets: MutableList<Int>) :
        PagedUserSource(2, { true }, null, { _, _ -> }, { UserListEvent.UserClicked(it) }) {
        override suspend fun fetchPage(offset: Int, limit: Int): ApiResponse<List<UserModel>> {
            offsets += offset
            return ApiResponse<List<UserModel>>().apply {
                data = (offset until minOf(offset + limit, users)).map { UserModel().apply { id = it.toLong() } }
            }
        }
    }

    class PagedUsersViewModel(app: Application, repository: UserApi, tracker: RoomRatTracker, rewards: RewardManager, source: () -> FakeUserSource) :
        UserListViewModel(app, repository, tracker, rewards, false) {
        override val pagedUsers = Pager(PagingConfig(pageSize = 2, prefetchDistance = 1, enablePlaceholders = false), null, source).flow
        override fun refresh() = Unit
    }

    class PagedUsersFragment : UserListFragment() {
        val offsets = mutableListOf<Int>()
        private val viewModel by lazy { PagedUsersViewModel(app, repository, roomRatTracker, roomRewardManager) { FakeUserSource(5, offsets) } }
        override fun getViewModel(): UserListViewModel = viewModel
        override fun startCollectingUsersData() {
            viewModel.pagedUsers.asLiveData().observe(viewLifecycleOwner) { submitPagingData(it) }
        }
        override fun getUserType() = UserListEvent.UserType.User
        override fun getAdapterConfig() = UserPagedAdapterConfig()
        override fun getEmptyMessageStringRes() = R.string.discover_retry_message_1
    }

    /** Scrolls to the list's end again and again, as a user does, while pages come in. */
    private fun scrollToTheEndUntil(list: RecyclerView, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun pagesThroughTheUsersUntilAPageComesBackEmpty() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PagedUsersFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_list_view)
        scrollToTheEndUntil(list) { fragment.offsets.size >= 4 && fragment.pagingAdapter!!.itemCount == 5 }

        // Each page starts where the loaded users end; the empty page past the last user ends paging.
        assertEquals(listOf(0, 2, 4, 5), fragment.offsets)
        assertEquals(listOf(0L, 1L, 2L, 3L, 4L),
            fragment.pagingAdapter!!.snapshot().items.map { (it as UserListEvent.UserClicked).user!!.id })
        assertEquals(true, fragment.hasUserItems())
    }

    @Test
    fun theListShowsItsUsersAgainWhenItsViewIsBuiltAnew() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PagedUsersFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_list_view)
        scrollToTheEndUntil(list) { fragment.pagingAdapter!!.itemCount == 5 }

        // Detached and attached again, as when another screen took its place and the user came back.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        val newList = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_list_view)
        scrollToTheEndUntil(newList) { fragment.pagingAdapter!!.itemCount == 5 }
        assertEquals(5, fragment.pagingAdapter!!.itemCount)
    }
}
