package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.valvilio.ecma.gumshoe.rat.event.RatEvent

/** A field of a payload is known by its key. */
class RatEventDiffCallback : DiffUtil.ItemCallback<RatEvent>() {
    override fun areItemsTheSame(oldItem: RatEvent, newItem: RatEvent): Boolean = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: RatEvent, newItem: RatEvent): Boolean = oldItem == newItem
}
