/*
 * View contract exposing optional widget items, URL loading and a refresh.
 */
package unnamed

import com.valvilio.room.model.WidgetItemModel

interface WidgetListView : BaseView3 {
    val widgets: List<WidgetItemModel>?
    fun loadUrl(url: String)
    fun refresh()
}
