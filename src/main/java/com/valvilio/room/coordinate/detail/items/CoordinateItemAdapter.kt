/*
 * Feeds coordinate item models into a RecyclerView list, creating one CoordinateItemView per row
 * and giving each row its model plus the adapter's preview flag, coordinate image URL, user type
 * and click listener. These shared values are mutable properties that are read at bind time, so a
 * change only reaches rows bound afterwards.
 */
package com.valvilio.room.coordinate.detail.items

import android.app.Activity
import android.view.ViewGroup
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import unnamed.ItemListAdapter

class CoordinateItemAdapter(
    val activity: Activity,
    val isPreview: Boolean,
    var coordinateImageUrl: String?,
    var coordinateUserType: UserModel.UserType,
    var goToIchibaListener: GoToIchibaListener?
) : ItemListAdapter<CoordinateItemModel, CoordinateItemViewHolder>(activity) {

    override fun onBindViewHolder(holder: CoordinateItemViewHolder, position: Int) {
        holder.bind(isPreview, getItem(position), coordinateImageUrl, coordinateUserType, goToIchibaListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoordinateItemViewHolder = CoordinateItemViewHolder(
        CoordinateItemView(activity)
    )
    /**
     * The presenter fills either affUrl or itemUrl, never both, depending on isAffiliate.
     */
    interface GoToIchibaListener {
        fun onGoToIchibaClicked(
            userType: UserModel.UserType,
            affUrl: String,
            itemUrl: String,
            itemKey: String,
            isAffiliate: Boolean,
            isFromRecommend: Boolean,
            isFromCoordinate: Boolean,
            webViewTitle: String,
            isItemDeleted: Boolean
        )
    }
}
