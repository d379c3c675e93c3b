/*
 * Binds one feed row whose only wired control is a login button; a tap asks the listener to show
 * the login screen.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.home.following_feed.coordinate_feed.CoordinateFeedListener

class CoordinateFeedViewHolder(
    binding: CollectionFeedItemBinding,
    listener: CoordinateFeedListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        with(binding) {
            loginButton.setOnClickListener {
                listener.showLoginScreen()
            }
        }
    }
}
