/*
 * Holds the bindable state for the collect feed screen: the loaded collect models, refresh and
 * load-more flags, page and keyword, category, and the user and shop widgets with their fallbacks.
 * Properties with a custom setter store the value and then call notifyPropertyChanged with a fixed
 * id so bound views re-read them. The other @Bindable properties are plain fields without a notify
 * call. pageSize and maxItems are fixed values.
 */
package com.valvilio.room.myfeed.item_feed

import androidx.databinding.Bindable
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel

class CollectFeedViewModel: CoreViewModel() {
    @Bindable var collectModels: List<CollectModel> = ArrayList()
        set(value) {
            // Assign before notifying, so a binding that reads the property during the
            // notification sees the new value.
            field = value
            notifyPropertyChanged(6)
        }

    @Bindable var refreshing = false
        set(value) {
            field = value
            notifyPropertyChanged(55)
        }

    @Bindable var loadingMore = false
        set(value) {
            field = value
            notifyPropertyChanged(43)
        }

    @Bindable var empty = false

    @Bindable var enabled = true
        set(value) {
            field = value
            notifyPropertyChanged(28)
        }

    @Bindable var pinned = false
        set(value) {
            field = value
            notifyPropertyChanged(62)
        }

    @Bindable var userWidget: UserWidgetModel? = null

    @Bindable var userWidgetFallback: UserWidgetModel? = null

    @Bindable var shopWidget: ShopWidgetModel? = null

    @Bindable var shopWidgetFallback: ShopWidgetModel? = null

    @Bindable var shopWidgetVisible = false

    @Bindable var page = 0
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }

    @Bindable var keyword : String? = null
        set(value) {
            field = value
            notifyPropertyChanged(24)
        }

    @Bindable var category : IchibaCategoryModel? = null

    /**
     * At 20 per page, maxItems of 40 equals two full pages.
     */
    val pageSize: Int = 20
    val maxItems: Int = 40

    @Bindable var hasTitle = false
    @Bindable var focused = false
}
