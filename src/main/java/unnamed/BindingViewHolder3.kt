package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps an ItemBinding whose root view serves as the holder's item view.
 */
class BindingViewHolder3(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun recycle() {
    }
}
