package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.ecma.gumshoe.rat.event.RatEvent

/** One field of a RAT payload in the event list. */
class UnreadRatEventViewHolder(private val binding: RatEventBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(ratEvent: RatEvent) {
        binding.ratEvent = ratEvent
        // Applied now so a recycled row never shows the previous field.
        binding.executePendingBindings()
    }
}
