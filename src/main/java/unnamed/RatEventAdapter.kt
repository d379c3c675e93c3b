/*
 * Shows RatEvent items in a RecyclerView, diffing submitted lists with RatEventDiffCallback and
 * binding each to an UnreadRatEventViewHolder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valvilio.ecma.gumshoe.rat.event.RatEvent

/** Adapter for RatEvent items. */
class RatEventAdapter : ListAdapter<RatEvent, UnreadRatEventViewHolder>(RatEventDiffCallback()) {
    override fun onBindViewHolder(holder: UnreadRatEventViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnreadRatEventViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself; passing parent
        // still applies its layout params.
        val binding = RatEventBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UnreadRatEventViewHolder(binding)
    }
}
