/*
 * Holds observable display state for one collect-feed widget: six text values as MutableLiveData
 * for a bound view to observe, plus the widget type, an optional query and an optional click
 * listener.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter.WidgetType
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener

class CollectFeedWidgetViewModel : BaseViewModel() {

    val primaryText = MutableLiveData<String>()
    val secondaryText = MutableLiveData<String>()
    val tertiaryText = MutableLiveData<String>()
    val countText = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val actionText = MutableLiveData<String>()

    var widgetType: WidgetType = WidgetType.USER
    var query: String? = null

    var clickListener: WidgetClickListener? = null
}
