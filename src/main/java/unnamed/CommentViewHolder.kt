/*
 * Holds one comment item's binding and sets its title text.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

internal class CommentViewHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
