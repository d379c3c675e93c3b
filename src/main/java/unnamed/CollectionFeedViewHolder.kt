/*
 * Binds a collection feed row and sends taps on its login button to the listener's
 * showLoginScreen; with a null listener, a tap does nothing.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.home.following_feed.collection_feed.paging.CollectionFeedAdapter

@StabilityInferred(parameters = 0)
class CollectionFeedViewHolder(val binding: CollectionFeedItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindClickListener(listener: CollectionFeedAdapter.CollectionClickListener?) {
        binding.loginButton.setOnClickListener {
            listener?.showLoginScreen()
        }
    }
}
