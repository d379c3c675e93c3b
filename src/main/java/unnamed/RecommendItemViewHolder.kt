/*
 * Binds a recommendation by storing the model on the view's view model, then having the presenter
 * refresh the UI.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.collect.detail.recommend.RecommendItemView
import com.valvilio.room.model.RecommendItemModel

class RecommendItemViewHolder(
    private val view: RecommendItemView
) : RecyclerView.ViewHolder(view) {

    fun bind(itemModel: RecommendItemModel) {
        view.viewModel.recommendItem = itemModel
        view.presenter.refreshUi()
    }
}
