/*
 * Holds the picker's state, shared by the activity and the presenter: launch extras, the loaded
 * user, search-result state, the drag flag and a fragment for each tab. The presenter uses user,
 * loadedItems and pendingCallbacks together to decide when the search tab's page view can be
 * tracked.
 */
package com.valvilio.room.coordinate.create.itemselection

import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity.ItemSelectTab
import com.valvilio.room.coordinate.create.itemselection.bookmarks.BookmarkSelectFragment
import com.valvilio.room.coordinate.create.itemselection.history.PurchaseHistorySelectFragment
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectFragment
import com.valvilio.room.coordinate.create.itemselection.myroom.MyRoomSelectFragment
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import unnamed.BaseViewModel
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import unnamed.VoidCallback

class ItemSelectViewModel : BaseViewModel() {
    var user: UserModel? = null
    var brandName: String? = null
    var selectedItemKey: String? = null
    var coordinateUuid: String? = null
    /**
     * Non-null means search results have arrived; showProgress checks this on the search tab.
     */
    var loadedItems: List<CoordinateIchibaItemModel?>? = null
    var searchResultCount: Int = 0
    var selectedItem: CoordinateIchibaItemModel? = null
    /**
     * Set while the pager is dragged; cleared by finishAndTrack or when the drag settles on its
     * starting page.
     */
    var scrolling = false

    /**
     * Each tab maps to its stored fragment; the cast to a non-null type fails if that fragment has
     * not been stored yet.
     */
    val currentFragment: RatSectionTrackable get() = when (currentTab) {
        ItemSelectTab.SEARCH -> ichibaFragment as RatSectionTrackable
        ItemSelectTab.BOOKMARK -> bookmarkFragment as RatSectionTrackable
        ItemSelectTab.PURCHASE_HISTORY -> purchaseHistoryFragment as RatSectionTrackable
        ItemSelectTab.COLLECTED -> collectedFragment as RatSectionTrackable
    }
    var ichibaFragment: IchibaItemSelectFragment? = null
    var bookmarkFragment: BookmarkSelectFragment? = null
    var purchaseHistoryFragment: PurchaseHistorySelectFragment? = null
    var collectedFragment: MyRoomSelectFragment? = null
    /**
     * SEARCH matches tab 0, the tab initView selects first.
     */
    var currentTab = ItemSelectTab.SEARCH
    /**
     * Calls queued by hideProgress until the user loads; showProgress runs them and then clears
     * the list.
     */
    val pendingCallbacks: MutableList<VoidCallback> = mutableListOf()
}
