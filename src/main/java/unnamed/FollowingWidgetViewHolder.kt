/*
 * Binds one widget item into the view model of its root view. Binding does nothing unless that
 * root view is a ViewModelScreen.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener
import com.valvilio.room.model.WidgetItemModel

@StabilityInferred(parameters = 0)
class FollowingWidgetViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView) {
    fun bindWidget(
        widgetUser: WidgetItemModel?, widgetType: WidgetAdapter.WidgetType,
        clickListener: WidgetClickListener
    ) {
        if (rootView is ViewModelScreen) {
            val widgetViewModel = rootView.viewModel
            // Values go through postValue, so observers see them asynchronously. A null widgetUser
            // posts null to all six fields.
            widgetViewModel.primaryText.postValue(
                widgetUser?.imageUrl
            )
            widgetViewModel.secondaryText.postValue(widgetUser?.name)
            widgetViewModel.tertiaryText
                .postValue(widgetUser?.rankIconUrl)
            widgetViewModel.countText.postValue(widgetUser?.jobTitle)
            widgetViewModel.subtitle.postValue(widgetUser?.description)
            widgetViewModel.actionText
                .postValue(widgetUser?.buttonText)
            // These three are assigned directly, so they take effect at once, before the posted
            // values arrive.
            widgetViewModel.query = widgetUser?.url
            widgetViewModel.widgetType = widgetType
            widgetViewModel.clickListener = clickListener
        }
    }
}
