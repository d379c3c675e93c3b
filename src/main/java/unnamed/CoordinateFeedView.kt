/*
 * Declares a view that exposes a SearchFilterViewModel and an initData call.
 */
package unnamed

import com.valvilio.room.search.search_result.filter.SearchFilterViewModel

interface CoordinateFeedView : CoreView2 {

    val viewModel: SearchFilterViewModel

    fun initData()

}
