/*
 * RecyclerView holder whose item view is the binding's root; the binding itself is not kept.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 1)
class BindingViewHolder2(binding: ItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)
