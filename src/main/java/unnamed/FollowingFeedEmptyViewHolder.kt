/*
 * Binds a message into an empty-row layout of a RecyclerView and falls back to a string resource
 * when no message is given.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R

@StabilityInferred(parameters = 0)
class FollowingFeedEmptyViewHolder(val binding: FollowingFeedEmptyBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Only null triggers the fallback; an empty string is bound as it is.
         */
        fun bindMessage(message: String?) {
            binding.setMessage(message ?: binding.getRoot().getContext().
                getString(
                R.string.home_following_collection_feed_empty_message
            ))
        }
    }
