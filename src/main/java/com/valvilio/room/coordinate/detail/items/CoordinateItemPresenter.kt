/*
 * Turns a click on a coordinate item row into a call on the row's go-to-Ichiba listener, taking
 * every argument from the view's view model. The view calls refreshData from its click handlers.
 * Nothing happens when the URL is null or empty or when no listener is set.
 */
package com.valvilio.room.coordinate.detail.items

import android.content.Context
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.ApiPresenter
import unnamed.DataRefreshView
import unnamed.ItemApi

class CoordinateItemPresenter(
        val context: Context,
        view: CoordinateItemView
) : ApiPresenter<CoordinateItemView>(view), DataRefreshView {

    @Inject
    lateinit var injectedHelper: ItemApi

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun refreshData() {

        val viewModel = view.viewModel

        viewModel.url?.let { inputUrl ->
            if(inputUrl.isNotEmpty()) {

                val isAffiliate = viewModel.isAffiliateLink

                // Exactly one of the two URLs carries the input. For example, isAffiliate true
                // gives affUrl = url and itemUrl = "", and false gives the reverse.
                val affUrl = if (isAffiliate) {
                    inputUrl
                } else {
                    ""
                }

                val itemUrl =  if (!isAffiliate) {
                    inputUrl
                } else {
                    ""
                }

                view.viewModel.listener?.onGoToIchibaClicked(
                    viewModel.userType,
                    affUrl,
                    itemUrl,
                    viewModel.key,
                    isAffiliate,
                    false,
                    true,
                    viewModel.itemName.orEmpty(),
                    viewModel.isDeleted
                )
            }
        }
    }
}
