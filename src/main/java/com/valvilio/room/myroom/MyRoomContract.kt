package com.valvilio.room.myroom

import android.content.Context
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * What the room screen asks of its presenter: loading each tab's content, paging, the owner's
 * actions on the room and the tracking of them.
 */
interface MyRoomContract {
    fun init()
    fun onPageView(shouldPageView: Boolean)
    fun runAfterUserLoaded(afterAction: (() -> Unit)?)
    fun fetchUserThen(coordinateCallback: (Boolean) -> Unit)

    fun refreshCurrentTab(replace: Boolean)
    fun refreshCollects(clear: Boolean)
    fun refreshCollectLike(clear: Boolean)
    fun refreshCollections(clear: Boolean)
    fun refreshCollectionLike(clear: Boolean)
    fun refreshCoordinates(clear: Boolean)
    fun refreshCoordinatesLike(clear: Boolean)

    /** Reloads the tab on screen, keeping what it shows until the new page arrives. */
    fun refresh() = refreshCurrentTab(true)

    fun canLoadMore(): Boolean
    fun loadMore()

    fun loadGenres(onCompletionCallback: (() -> Unit)?)
    fun removeSelectedGenre()
    fun restoreSelectedGenre()
    fun updateCoordinateFilter(newFilter: CoordinateFilterActivity.PublicRangeFilterOptions)
    fun filterCoordinates(coordinates: List<CoordinateModel>): List<CoordinateModel>

    fun onCreateCoordinateClick()
    fun openCreateCollect(context: Context, item: ItemModel)
    fun openSettings(context: Context)
    fun openCampaignInfo(context: Context)
    fun openCampaignPage(context: Context)
    fun shareProfile(context: Context): String?
    fun isVerifiedUser(): Boolean
    fun reportUser(context: Context)
    fun blockUser(isBlocking: Boolean)

    fun trackLoadMore()
    fun trackOpenProfile()
    fun trackShareMyRoom()
    fun trackOpenWebsite()
    fun trackOpenWebsitePopup()
    fun trackLikeCoordinate(isLike: Boolean, model: CoordinateModel)
    fun trackLikeCollection(isLike: Boolean, model: CollectionModel)
    fun trackLikeCollect(isLike: Boolean, model: CollectModel)
}
