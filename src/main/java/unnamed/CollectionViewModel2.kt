package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ROYCampaignInfoModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * Holds the paging, selection and filter state of a room screen. There is one ContentList for each
 * ContentType2.
 */
class CollectionViewModel2 : BaseViewModel() {
    var source: RoomMemberType = RoomMemberType.APP_USER_ROOM
    var contentType: ContentType2 = ContentType2.COLLECT
    var tab: UserDetailTab = UserDetailTab.COLLECTS
    var sinceId: Long? = null
    var keyword: String? = null
    var extraText: String? = null
    /**
     * -1 marks an id that has not been set. isIdValid depends on this value.
     */
    var baseId: Long = -1L
    var currentId: Long = -1L
    var selectedId: Int? = null
    var query: String = ""
    var pageNumber: Int = 0
    var lastItemId: Long? = null
    var refreshing: Boolean = false
    var endReached: Boolean = false
    var filterText: String = ""

    var userType: UserModel.UserType? = null
    var user: UserModel? = null
    var itemCount: Int = 0

    val collectItems = ContentList()
    val collectionItems = ContentList()
    val collectionLikeItems = ContentList()
    val collectLikeItems = ContentList()
    /**
     * These two are var, so getItemsForType returns whichever list is assigned at the time of the
     * call.
     */
    var bookmarkItems = ContentList()
    var purchaseHistoryItems = ContentList()
    val coordinateItems = ContentList()
    val coordinateLikeItems = ContentList()
    val loadingState = MutableLiveData<Boolean>()
    /** True while the room's current tab must be rebuilt; the fragment resets it once done. */
    val shouldReload = MutableLiveData<Boolean>()
    val categories = ArrayList<IchibaCategoryModel>()

    /**
     * For rooms other than the app user's own, both ids must be set and must be equal. The app
     * user's room is always valid.
     */
    fun isIdValid(): Boolean {
        return if (source != RoomMemberType.APP_USER_ROOM) {
            baseId != -1L && baseId == currentId
        } else {
            true
        }
    }

    fun getItemsForType(): ContentList {
        // This when is exhaustive. A new ContentType2 entry must be given its list here, or it
        // will not compile.
        return when (contentType) {
            ContentType2.COLLECT -> collectItems
            ContentType2.COLLECT_LIKE -> collectLikeItems
            ContentType2.COLLECTION -> collectionItems
            ContentType2.COLLECTION_LIKE -> collectionLikeItems
            ContentType2.COORDINATES -> coordinateItems
            ContentType2.COORDINATES_LIKE -> coordinateLikeItems
            ContentType2.BOOKMARK -> bookmarkItems
            ContentType2.PURCHASE_HISTORY -> purchaseHistoryItems
        }
    }

    /**
     * Null, COLLECT and any unlisted type fall back to COLLECTS. All three like types share the
     * LIKES tab.
     */
    fun mapContentTypeToTab(contentType: ContentType2?): UserDetailTab {
        return when (contentType) {
            ContentType2.COLLECT_LIKE, ContentType2.COLLECTION_LIKE, ContentType2.COORDINATES_LIKE -> UserDetailTab.LIKES
            ContentType2.COLLECTION -> UserDetailTab.COLLECTIONS
            ContentType2.BOOKMARK -> UserDetailTab.BOOKMARKS
            ContentType2.PURCHASE_HISTORY -> UserDetailTab.PURCHASE_HISTORY
            ContentType2.COORDINATES -> UserDetailTab.COORDINATES
            else -> UserDetailTab.COLLECTS
        }
    }

    /**
     * The loaded coordinates of the room; the presenter replaces them on a refresh.
     */
    val coordinates: MutableList<CoordinateModel> = mutableListOf()
    val campaignInfo: MutableLiveData<ROYCampaignInfoModel?> = MutableLiveData(null)
    var filter: CoordinateFilterActivity.PublicRangeFilterOptions = CoordinateFilterActivity.PublicRangeFilterOptions.ALL

    var dirty: Boolean = false
    var showOnlyMine: Boolean = false
    var allSelected: Boolean = false
    var parentId: Long? = null
    var imagePicker: ImagePicker? = null

    var nextId: Long? = null
    var prevId: Long? = null

    val collectState = ContentLoadState()
    val collectLikeState = ContentLoadState()
    val collectionState = ContentLoadState()
    val collectionLikeState = ContentLoadState()
    val coordinatesState = ContentLoadState()
    val coordinatesLikeState = ContentLoadState()
    var purchaseHistoryState = ContentLoadState()
    var bookmarkState = ContentLoadState()

    /** The flags of the tab on screen. */
    val currentState: ContentLoadState
        get() = stateOf(contentType)

    fun stateOf(type: ContentType2): ContentLoadState =
        when (type) {
            ContentType2.COLLECT -> collectState
            ContentType2.COLLECT_LIKE -> collectLikeState
            ContentType2.COLLECTION -> collectionState
            ContentType2.COLLECTION_LIKE -> collectionLikeState
            ContentType2.COORDINATES -> coordinatesState
            ContentType2.COORDINATES_LIKE -> coordinatesLikeState
            ContentType2.BOOKMARK -> bookmarkState
            ContentType2.PURCHASE_HISTORY -> purchaseHistoryState
        }

    // Paging cursors; null asks for the first page.
    var collectNextKey: Long? = null
    var collectLikeSinceId: Long? = null
    var collectionSinceId: Long? = null
    var collectionLikeSinceId: Long? = null
    var coordinatesAfterKey: String? = null
    var coordinatesLikeAfterKey: String? = null

    /** The genre chosen on the genre bar (selectedId is its position in categories). */
    val genreSelection: IchibaCategoryModel?
        get() = categories.getOrNull(selectedId ?: 0)
    var collectCount: Int = 0

    /** The room's user name as the screen was opened with; the id is looked up by it when unknown. */
    var roomUserName: String = ""

    // Row counts of the collection lists as last shown.
    var collectionsSize: Int = 0
    var likedCollectionsSize: Int = 0
    var collectionsLikesSize: Int = 0

    var isOriginalPhotoFilter: Boolean = false
    var isUnavailableItemFilter: Boolean = false

    /** Forgets the tab's paging cursor, so its next load starts from the first page. */
    fun resetLastReference(type: ContentType2) {
        when (type) {
            ContentType2.COLLECT -> collectNextKey = null
            ContentType2.COLLECT_LIKE -> collectLikeSinceId = null
            ContentType2.COLLECTION -> collectionSinceId = null
            ContentType2.COLLECTION_LIKE -> collectionLikeSinceId = null
            ContentType2.COORDINATES -> coordinatesAfterKey = null
            ContentType2.COORDINATES_LIKE -> coordinatesLikeAfterKey = null
            // The item pagers keep their own page.
            ContentType2.BOOKMARK, ContentType2.PURCHASE_HISTORY -> Unit
        }
        stateOf(type).hasMore = true
    }

    /** Whether the coordinate tabs were built; null until the user's flag is known. */
    var coordinateTabsEnabled: Boolean? = null
    val coordinateLikeEnabled = MutableLiveData(true)
}
