package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R

/**
 * The feed's error row: the same two-part retry message the paging lists show when a load fails.
 */
class ApiErrorViewHolder(private val binding: ApiErrorBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindApiError() {
        val resources = binding.root.resources
        binding.errorMessage.text =
            resources.getString(R.string.discover_retry_message_1) + resources.getString(R.string.discover_retry_message_2)
    }
}
