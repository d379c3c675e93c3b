/*
 * RecyclerView holder that always shows the primary text. It hides the secondary view when its
 * message is null or empty.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MessageViewHolder(private val binding: ItemMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindMessages(message1: String, message2: String?) {
        binding.primaryText.setText(message1)

        if (message2.isNullOrEmpty()) {
            binding.secondaryText.visibility = View.GONE
        } else {
            // Visibility is set back explicitly because a recycled holder may have been hidden by
            // an earlier bind.
            binding.secondaryText.visibility = View.VISIBLE
            binding.secondaryText.setText(message2)
        }
    }

}
