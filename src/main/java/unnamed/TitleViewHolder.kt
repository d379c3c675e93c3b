/*
 * A RecyclerView row holder that shows one title string in the comment item layout's title label.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(val binding:ItemCommentBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setTitle(title: String) {
        with(binding) {
            lblTitle.setText(title)
        }
    }
}
