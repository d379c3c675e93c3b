/*
 * Shows the paging load state in a list row. A progress bar appears while loading, and a retry
 * button with two error messages appears on error. Any other state hides them all. Tapping retry
 * invokes the lambda given at construction, and create wraps an already inflated view.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class CoordinateLoadStateViewHolder(
    private val binding: LoadStateBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.retryButton.setOnClickListener { retry.invoke() }
    }

    fun bind(loadState: LoadState) {
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = loadState is LoadState.Error
        binding.errorMsg1.isVisible = loadState is LoadState.Error
        binding.errorMsg2.isVisible = loadState is LoadState.Error

        val params = itemView.layoutParams
        // In a staggered grid the row spans every column. Under other layout managers the params
        // are left as they are.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
            // Setting the params again applies the full-span change to the view.
            itemView.layoutParams = params
        }
    }

    companion object {
        fun create(view: View, retry: () -> Unit): CoordinateLoadStateViewHolder {
            val binding = LoadStateBinding.bind(view)
            return CoordinateLoadStateViewHolder(binding, retry)
        }
    }
}
