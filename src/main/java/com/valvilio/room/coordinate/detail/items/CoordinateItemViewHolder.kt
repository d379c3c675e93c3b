/*
 * Binds a row by writing the adapter's values into its view's view model.
 */
package com.valvilio.room.coordinate.detail.items

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateItemModel

class CoordinateItemViewHolder(item: CoordinateItemView) : RecyclerView.ViewHolder(item) {

    val view = item

    fun bind(isPreview: Boolean,
             model: CoordinateItemModel?,
             coordinateImageUrl: String?,
             userType: UserModel.UserType,
             goToIchibaListener: CoordinateItemAdapter.GoToIchibaListener?) {

        view.viewModel.apply {
            // The preview flag is stored as selected and the coordinate image URL as title, which
            // is how the view reads them.
            selected = isPreview
            title = coordinateImageUrl
            this.userType = userType
            bindCoordinateItem(model)
            listener = goToIchibaListener
        }
    }
}
