/*
 * Paging footer adapter that shows the current load state below a list. Each view holder is
 * inflated from the footer layout and given the retry callback, and binding hands the load state
 * to that holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.valvilio.room.R

public class LoadStateFooterAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<CoordinateLoadStateViewHolder>() {
    override fun onBindViewHolder(holder: CoordinateLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): CoordinateLoadStateViewHolder =
        CoordinateLoadStateViewHolder.create(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_paging_load_state_footer, parent, false),
            retry
        )
}
