/*
 * Passes a row click to the shared listener with the row's URL, and skips null or blank URLs.
 */
package com.valvilio.room.widget.list.item

import com.valvilio.room.common.mvp.core.CorePresenter

class WidgetListItemPresenter internal constructor(view: WidgetListItemMvp.View) :
        CorePresenter<WidgetListItemMvp.View>(view), WidgetListItemMvp.Presenter {

    override fun onItemClick() {
        val href: String? = view.viewModel.title
        if (!href.isNullOrBlank()) {
            view.viewModel.clickListener?.onItemClicked(href)
        }
    }
}
