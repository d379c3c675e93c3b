package com.valvilio.room.common.navigation

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.home.HomeContentType
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.notification.NotificationsContentType
import unnamed.AppUser
import unnamed.BaseViewModel
import unnamed.ContentType2
import unnamed.DiscoverPage

@StabilityInferred(parameters = 0)
class MainNaviViewModel : BaseViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var intent: Intent
    var currentContent: MainNaviActivity.ContentFragmentType = MainNaviActivity.ContentFragmentType.HOME
    var selectedIndex: Int = 0
    var pendingCategory: IchibaCategoryModel? = null
    var collectionId: Long? = null
    var locked: Boolean = false
    var imagePicker: ImagePicker? = null
    var fromRecommend: Boolean = false
    var autoRefresh: Boolean = true
    var hasNewContent: Boolean = false
    var user: UserModel? = null
    /**
     * Nullable payload, so observers can receive null as a value.
     */
    val userWidgetLiveData = MutableLiveData<UserWidgetModel?>()
    val shopWidgetLiveData = MutableLiveData<ShopWidgetModel?>()
    var initialTab: ContentType2 = ContentType2.COLLECT
    var selectedCategory: IchibaCategoryModel? = null
    var defaultCategory: IchibaCategoryModel? = null
    var homeContentType: HomeContentType = HomeContentType.RECOMMENDATION_FEED
    var followingFeedType: FollowingFeedContentType = FollowingFeedContentType.COLLECT
    /**
     * Null and an empty list are distinct states here.
     */
    var widgetItems: List<WidgetItemModel>? = null
    var followingWidgetItems: List<WidgetItemModel>? = null
    var filterApplied: Boolean = false
    var coordinatesLoading: Boolean = false
    var refreshing: Boolean = false
    var notificationsType: NotificationsContentType = NotificationsContentType.ROOM_NEWS
    var searchQuery: String = ""
    var primaryDiscoverType: DiscoverPage? = null
    var secondaryDiscoverType: DiscoverPage? = null
    /**
     * Starts from DiscoverFragment's default, unlike the primary and secondary types, which start
     * null.
     */
    var defaultDiscoverType: DiscoverPage = DiscoverFragment.DEFAULT_DISCOVER_TYPE
    var coordinatesFilter: FashionFilter? = null
    var sortOrder: AppUser = AppUser.DEFAULT
    /**
     * Has no initial value, so observers see nothing until the first post.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts true so progress shows before the first load completes.
     */
    val progressVisible = MutableLiveData<Boolean>(true)
    val errorState = MutableLiveData<Boolean>()
    /**
     * Page numbering starts at 0.
     */
    var pageNumber: Int = 0
    var userName: String = ""
    var searchKeyword: String? = null
    var screenTitle: String = ""

    // Whether the request code is one of the tracked request codes
    fun isTrackedRequest(requestCode: Int): Boolean = requestCode == 9100 ||
        requestCode == 9110 ||
        requestCode == 1029

    // Whether the feeds' category bar shows: the feeds hide it while they scroll down.
    private val categoriesVisible = MutableLiveData<Boolean>()
    fun showCategories(): MutableLiveData<Boolean> = categoriesVisible

    // Whether the navigation is the root of its task (its intent has no "is-navigation-root" false,
    // which NavigationPresenter keeps in fromRecommend): the tabs then show no up button.
    fun openNewRoom(): Boolean = fromRecommend

    // True while the notifications tab is resumed.
    val notificationsVisible = MutableLiveData<Boolean>(false)

    // The room screen's selected genre, kept while the screen is rebuilt.
    var myRoomGenreId: Long? = null

    // The room's two item filters (original photos only, unavailable items), shared by its tabs.
    var originalFilter: Boolean = false
        private set
    var unavailableItemsFilter: Boolean = false
        private set

    fun updateOriginalFilter(enabled: Boolean) {
        originalFilter = enabled
    }

    fun updateUnavailableItemsFilter(enabled: Boolean) {
        unavailableItemsFilter = enabled
    }

    fun setPrimaryFilterEnabled(enabled: Boolean) = updateOriginalFilter(enabled)

    fun setSecondaryFilterEnabled(enabled: Boolean) = updateUnavailableItemsFilter(enabled)
}
