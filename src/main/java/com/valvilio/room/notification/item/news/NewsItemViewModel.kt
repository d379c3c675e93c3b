package com.valvilio.room.notification.item.news

import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.NewsModel

/**
 * The news a row shows; the adapter sets it and then notifies BR.viewModel so a recycled row
 * rebinds.
 */
class NewsItemViewModel : CoreViewModel() {
    var newsModel: NewsModel? = null
}
