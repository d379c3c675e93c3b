package com.valvilio.room.discover.base

import androidx.fragment.app.activityViewModels
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.paging_list.collect.ui.CollectListFragment
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.DiscoverViewModel
import unnamed.DiscoverPage

/**
 * A paged collect list shown as one page of the discover tab (the item ranking). It reacts to the
 * discover tab's events for its own page only: a switch to it and a refresh request.
 */
abstract class DiscoverItemsBaseFragment(val type: DiscoverPage) : CollectListFragment() {

    protected val navViewModel: MainNaviViewModel by activityViewModels()

    /** The discover tab's view model, owned by the DiscoverFragment this page sits in. */
    fun discoverViewModel(): DiscoverViewModel =
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<DiscoverFragment>()
            .first()
            .discoverViewModel

    /** The discover tab switched to this page. */
    abstract fun onContentTypeChanged(type: DiscoverPage)

    override fun setupObservables() {
        super.setupObservables()
        val discover = discoverViewModel()
        discover.typeEvent.observe(viewLifecycleOwner) { page ->
            if (page == type) onContentTypeChanged(page)
        }
        // A re-selection of this page asks for a reload that also counts as a page view.
        discover.refreshEvent.observe(viewLifecycleOwner) { page ->
            if (page == type) onRefresh(true)
        }
    }
}
