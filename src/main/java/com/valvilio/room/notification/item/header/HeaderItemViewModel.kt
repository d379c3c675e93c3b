package com.valvilio.room.notification.item.header

import com.valvilio.room.common.mvp.core.CoreViewModel

/**
 * The header row's title; the adapter sets it and then notifies BR.viewModel, on which the view
 * copies it to its text.
 */
class HeaderItemViewModel : CoreViewModel() {
    var title: String? = null
}
