/*
 * Backs the following-feed collect list. It pages FeedItems from FeedCollectRepository through
 * FeedCollectPagingSource, filtered by whichever genre genreBarContract has selected. Each loaded
 * page is also copied into a local list, and the page's FeedCollectData sets the paging flags and
 * the feed position. At construction it fetches the session user and stores it. trackPageView
 * clears the widget flags, so shop and user widget views are tracked at most once per page view.
 */
package com.valvilio.room.home.following_feed.collect_feed

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.valvilio.room.common.paging_list.collect.ui.CollectListViewModel
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserWidgetModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogger
import unnamed.BrazeService
import unnamed.CollectRepository2
import unnamed.ContentTypeAware
import unnamed.FeedCollectData
import unnamed.FeedCollectPagingSource
import unnamed.FeedCollectRepository
import unnamed.FeedItem
import com.valvilio.room.utils.NetworkUtil
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.SessionManager

@StabilityInferred(parameters = 0)
class FeedCollectViewModel(
  app: Application,
  private val authManager: SessionManager,
  repository: CollectRepository2,
  private val brazeService: BrazeService,
  roomRatTracker: RoomRatTracker,
  roomRewardManager: RewardManager,
  private val feedCollectRepository: FeedCollectRepository,
  private val genreBarContract: ContentTypeAware<FollowingFeedContentType>,
  private val homeABTestingLabel: String
) : CollectListViewModel(app, repository, roomRatTracker, roomRewardManager) {

  /**
   * Set by trackUserWidgetView and trackShopWidgetView, and cleared by trackPageView.
   */
  private var userWidgetTracked = false
  private var shopWidgetTracked = false
  private var hasNext = false
  private var hasPrevious = false
  private var userModel: UserModel? = null
  var userWidget: UserWidgetModel? = null
  var shopWidget: ShopWidgetModel? = null
  private val feedItems: MutableList<FeedItem> = ArrayList()
  /**
   * -1 means no position yet; appendFeedItems posts only offsets other than -1.
   */
  private val feedPosition: MutableLiveData<Int> = MutableLiveData(-1)
  /**
   * Set to true at the end of each trackPageView.
   */
  private val screenTracked: MutableLiveData<Boolean> = MutableLiveData()

  init {
    if (userModel == null) {
      // With no session user id, nothing is fetched and userModel stays null.
      authManager.getSessionUserId()?.let { currentUserId ->
        viewModelScope.launch {
          feedCollectRepository.fetchUser(currentUserId.toLong()).also {
            setUserModel(it)
            // The fetched user also becomes the session's current user, which trackPageView reads
            // for "rank". A failed fetch (null) leaves the session's user as it was.
            if (it != null) authManager.setCurrentUser(it)
          }
        }
      }
    }
  }

  override fun getPgn(): String {
    // Example: label "_b" gives "feed_item_b", and an empty label gives "feed_item".
    return "feed_item$homeABTestingLabel"
  }

  override fun getSsc(): String = "feed"

  companion object {
    private const val PAGE_SIZE = 20
  }

  /**
   * Each call builds a new source. The genre is read through a lambda when the source calls it, so
   * a genre change applies to later loads. A null error is replaced with a generic exception
   * before handleServerError.
   */
  private fun createPagingSource(): PagingSource<String, FeedItem> =
    FeedCollectPagingSource(
      feedCollectRepository,
      { getSelectedGenre() },
      PAGE_SIZE,
      { isNetworkAvailable() },
      { offset, items, feedData -> appendFeedItems(offset, items, feedData) },
      { msg, code -> handleServerError(msg ?: Exception("Unknown Error"), code) },
    )

  private fun getSelectedGenre(): IchibaCategoryModel? = genreBarContract.selectedGenre

  private fun isNetworkAvailable(): Boolean = NetworkUtil.isNetworkAvailable(app)

  private fun appendFeedItems(
    offset: Long?,
    feedItems: List<FeedItem>,
    feedData: FeedCollectData?
  ) {
    // Called for every loaded page, empty ones included, before the list is updated.
    onLoadCompleted()
    // An offset of 0 is a fresh load, so the list starts over.
    if (offset == 0L) this@FeedCollectViewModel.feedItems.clear()
    this@FeedCollectViewModel.feedItems.addAll(feedItems)
    // A null feedData leaves the flags and the feed position unchanged.
    feedData?.let {
      hasNext = it.isNoCollectNoFollower
      hasPrevious = it.isFromAllUsers
      // postValue hands the value to the main thread, so this works from whatever thread the
      // paging source calls back on.
      if (it.connectedCacheOffset != -1) feedPosition.postValue(it.connectedCacheOffset)
    }
  }

  override fun trackPageView(trackUsingGesture: Boolean) {
    brazeService.onPageView()
    userWidgetTracked = false
    shopWidgetTracked = false
    // Example: no genre gives "", and a genre with id 5 gives "5".
    val genreIdString = if (genreBarContract.selectedGenre == null) ""
    else genreBarContract.selectedGenre?.id.toString()
    val trackParams = roomRatTracker.createTrackParams(this)
    trackParams.putStringProp("login_status", roomRatTracker.getLoginStatus())
    trackParams.putStringOrEmpty("genre_select", roomRatTracker.extractGenre(genreIdString))
    trackParams.putStringOrEmpty("rank", authManager.getCurrentUser()?.rank?.toString())
    // Gesture-driven views add ".gesture" to the tracker's current ref; other views pass a null
    // referrer.
    val referrer = if (trackUsingGesture) "${roomRatTracker.ref}.gesture" else null
    roomRatTracker.trackPageViewWithRef(trackParams.build(), referrer)
    // LiveData.setValue must run on the main thread, so trackPageView must be called there.
    screenTracked.value = true
  }

  override fun getCollectPagingData(): Flow<PagingData<FeedItem>> =
    Pager(PagingConfig(PAGE_SIZE, 5, false)) { createPagingSource() }.flow.catch {
      AnalyticsLogger.logEventWithExtras(
        "DiscoverRankingItem",
        mapOf(
          "source" to "RankingItemPagingSource",
          "cause" to it::class.java.simpleName
        )
      )
    }.cachedIn(viewModelScope)

  fun refreshFeed() {
    // Only re-caches the default categories; this method does not invalidate the pager.
    feedCollectRepository.cacheDefaultCategories()
  }

  fun getFeedPosition(): MutableLiveData<Int> = feedPosition
  /**
   * Returns the live list, not a copy, so callers see later appends and clears.
   */
  fun getFeedItems(): MutableList<FeedItem> = feedItems
  fun getGenres(): List<IchibaCategoryModel> = feedCollectRepository.getCategories()
  fun getUserModel(): UserModel? = userModel
  fun getScreenTracked(): MutableLiveData<Boolean> = screenTracked
  fun getHasPrevious(): Boolean = hasPrevious
  fun getShopWidgetTracked(): Boolean = shopWidgetTracked
  fun getUserWidgetTracked(): Boolean = userWidgetTracked

  fun setUserModel(userModel: UserModel?) {
    this.userModel = userModel
  }

  fun refreshIfNetworkAvailable() {
    if (isNetworkAvailable())  refreshFeed()
  }

  fun trackLoginClick() {
    val trackParams = roomRatTracker.createTrackParams(this)
    trackParams.setTargetElement(this.roomRatTracker.buildTargetElement(this, "click", "login"))
    roomRatTracker.trackClickParams(trackParams.build())
  }

  fun trackShopWidgetView() {
    // The flag is set before tracking, so repeated calls send one event until trackPageView clears
    // it.
    if (!shopWidgetTracked) {
      shopWidgetTracked = true
      roomRatTracker.trackTrackable(this, "shopwidget")
    }
  }

  fun trackUserWidgetView() {
    if (!userWidgetTracked) {
      userWidgetTracked = true
      roomRatTracker.trackTrackable(this, "userwidget")
    }
  }
}
