package com.valvilio.room.coordinate.create.itemselection.history

import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.coordinate.create.itemselection.useritems.UserItemSelectFragment
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import unnamed.CoordinateViewModel

/**
 * Purchase history tab of the coordinate item picker: items the user bought in the marketplace,
 * paged by the base fragment. originalSelectKey marks the item already chosen.
 */
class PurchaseHistorySelectFragment(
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

    // The user items API serves purchases under this service name, as the my room tab asks.
    override fun getFromService(): String = "purchase"

    override fun getSsc(): String = "coordinate"

    override fun getPgn(): String = "coordinate_item_purchase_history"
}
