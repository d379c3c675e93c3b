/*
 * Holds a HeaderItemBinding for RecyclerView, using the binding's root as the item view.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class BindingViewHolder(val binding: HeaderItemBinding): RecyclerView.ViewHolder(binding.root)
