/*
 * Holds the state of a room screen: which user and item are shown, search and sort inputs, paging
 * cursors and filter text, plus one DataLoadingState per content type. getLoadingState picks among
 * those states by the current contentType, so callers switch lists by changing contentType rather
 * than keeping a state of their own. The companion toTabPosition maps a content type to its tab,
 * and the three like types share one tab. LiveData fields carry refresh, error and toast signals
 * to observers.
 */
package com.valvilio.room.myroom

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.services.data.DataLoadingState

class MyRoomViewModel: CoreViewModel() {

    var position: Int? = null

    var imagePicker: ImagePicker? = null

    var isRefreshing: Boolean = false
    var tabIndex: Int = 0
    var userType: UserModel.UserType? = null
    var user: UserModel? = null
    var isOwnRoom: Boolean = false
    var userId: Long? = null
    var collectionId: Long? = null
    var coordinateId: Long? = null
    var bookmarkId: Long? = null
    var purchaseId: Long? = null
    var searchKeyword: String? = null
    var sortOrder: String? = null

    var roomType: RoomType = RoomType.MY_ROOM
    /**
     * These defaults agree with toTabPosition(COLLECT), but both are plain fields: changing
     * contentType does not move tabPosition, so callers must keep the two in step.
     */
    var contentType: MyRoomContentType = MyRoomContentType.COLLECT
    var tabPosition: TabPosition = TabPosition.COLLECTS

    /**
     * Both cursors start at -1L, and nothing in this class advances them.
     */
    var pageCursor: Long = -1L
    var lastCursor: Long = -1L
    var filterKeyword: String = ""
    var filterText: String = ""

    val collectLoadingState = DataLoadingState()
    val collectionLoadingState = DataLoadingState()
    val collectionLikeLoadingState = DataLoadingState()
    val collectLikeLoadingState = DataLoadingState()
    /**
     * These two are var and can be replaced; getLoadingState reads the field on each call, so it
     * returns the replacement from then on.
     */
    var bookmarkLoadingState = DataLoadingState()
    var purchaseHistoryLoadingState = DataLoadingState()
    val coordinatesLoadingState = DataLoadingState()
    val coordinatesLikeLoadingState = DataLoadingState()

    // Loading state of the currently selected content type
    fun getLoadingState(): DataLoadingState {
        // There is no else branch, so each new content type value must be mapped here; for
        // example, COLLECTION_LIKE returns collectionLikeLoadingState.
        return when (contentType) {
            MyRoomContentType.COLLECT -> collectLoadingState
            MyRoomContentType.COLLECT_LIKE -> collectLikeLoadingState
            MyRoomContentType.COLLECTION -> collectionLoadingState
            MyRoomContentType.COLLECTION_LIKE -> collectionLikeLoadingState
            MyRoomContentType.BOOKMARK -> bookmarkLoadingState
            MyRoomContentType.PURCHASE_HISTORY -> purchaseHistoryLoadingState
            MyRoomContentType.COORDINATES -> coordinatesLoadingState
            MyRoomContentType.COORDINATES_LIKE -> coordinatesLikeLoadingState
        }
    }

    val categories: ArrayList<IchibaCategoryModel> = ArrayList()
    var publicRangeFilterOptions: CoordinateFilterActivity.PublicRangeFilterOptions = CoordinateFilterActivity.PublicRangeFilterOptions.ALL

    val coordinates: List<CoordinateModel> = ArrayList()
    val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val errorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val toastLiveData: MutableLiveData<Boolean> = MutableLiveData()

    companion object {
        // Lets Java code call toTabPosition directly on the class.
        @JvmStatic
        fun toTabPosition(contentType: MyRoomContentType?): TabPosition {
            // A null contentType falls to else and gives COLLECTS, while COLLECT_LIKE,
            // COLLECTION_LIKE and COORDINATES_LIKE all give LIKES.
            return when (contentType) {
                MyRoomContentType.COLLECT -> TabPosition.COLLECTS
                MyRoomContentType.COLLECTION -> TabPosition.COLLECTIONS
                MyRoomContentType.COLLECT_LIKE -> TabPosition.LIKES
                MyRoomContentType.COLLECTION_LIKE -> TabPosition.LIKES
                MyRoomContentType.COORDINATES_LIKE -> TabPosition.LIKES
                MyRoomContentType.BOOKMARK -> TabPosition.BOOKMARKS
                MyRoomContentType.PURCHASE_HISTORY -> TabPosition.PURCHASE_HISTORY
                MyRoomContentType.COORDINATES -> TabPosition.COORDINATES
                else -> TabPosition.COLLECTS

            }
        }
    }

}
