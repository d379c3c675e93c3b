package unnamed

import android.content.Intent
import com.valvilio.room.common.coordinates.filter.CoordinateFilterViewModel

/**
 * The coordinate filter screen as its presenter drives it: the chosen filters live in viewModel,
 * and an applied filter goes back to the opening screen as the result intent.
 */
interface CoordinateFilterView : CoreView2 {
    val viewModel: CoordinateFilterViewModel

    fun observeViewModel()

    /** Reads the current filters and the source screen from the launch intent. */
    fun initData()

    fun setupView()

    fun onFilterApplied(intent: Intent)
}
