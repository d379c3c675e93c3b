package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a TitleCategoryLatestBinding whose root view serves as the holder's item view.
 */
class BindingViewHolder3(val binding: TitleCategoryLatestBinding) : RecyclerView.ViewHolder(binding.root) {
    fun recycle() {
    }
}
