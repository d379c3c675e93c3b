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
     * Exposed as a read-only List even though it is created from mutableListOf.
     */
    val coordinates: List<CoordinateModel> = mutableListOf()
    val campaignInfo: MutableLiveData<ROYCampaignInfoModel?> = MutableLiveData(null)
    var filter: CoordinateFilterActivity.PublicRangeFilterOptions = CoordinateFilterActivity.PublicRangeFilterOptions.ALL

    var dirty: Boolean = false
    var showOnlyMine: Boolean = false
    var allSelected: Boolean = false
    var parentId: Long? = null
    var imagePicker: ImagePicker? = null

    var nextId: Long? = null
    var prevId: Long? = null
}
