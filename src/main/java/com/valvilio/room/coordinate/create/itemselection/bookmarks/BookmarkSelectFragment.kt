package com.valvilio.room.coordinate.create.itemselection.bookmarks

import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import unnamed.CoordinateViewModel

/**
 * Bookmarks tab of the coordinate item picker: the user's bookmarked marketplace items, paged by
 * the base fragment. originalSelectKey marks the item already chosen.
 */
class BookmarkSelectFragment(
    originalSelectKey: String?,
    selectedItemCallback: (CoordinateIchibaItemModel) -> Unit
) : UserItemSelectFragment(originalSelectKey, selectedItemCallback) {

    private lateinit var itemsViewModel: CoordinateViewModel

    override val viewModelFactory: ViewModelProvider.Factory =
        ViewModelProvider.NewInstanceFactory()

    override fun initViewModel() {
        // Scoped to this tab, so its page and items survive a configuration change.
        itemsViewModel = ViewModelProvider(this, viewModelFactory)[CoordinateViewModel::class.java]
    }

    override fun getViewModel(): CoordinateViewModel = itemsViewModel

    // The user items API serves bookmarks under this service name, as the my room tab asks.
    override fun getFromService(): String = "bookmark"

    override fun getSsc(): String = "coordinate"

    override fun getPgn(): String = "coordinate_item_bookmark"
}
