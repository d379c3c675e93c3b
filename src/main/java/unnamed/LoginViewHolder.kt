package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The login row of the following feed for logged-out users: its button opens the login screen.
 */
class LoginViewHolder(private val binding: CollectionFeedItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(navigator: LoginScreenNavigator) {
        binding.loginButton.setOnClickListener {
            navigator.showLoginScreen()
        }
    }
}
