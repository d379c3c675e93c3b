/*
 * RecyclerView holder that keeps an ItemBinding and uses its root as the row view.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class BindingViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root){
}
