package com.valvilio.room.discover.base

import androidx.fragment.app.activityViewModels
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.common.paging_list.user.ui.UserListFragment
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.DiscoverViewModel
import unnamed.DiscoverPage

/**
 * A paged user list shown as one page of the discover tab (user ranking, official users). It
 * reacts to the discover tab's events for its own page only.
 */
abstract class DiscoverUsersBaseFragment(val type: DiscoverPage) : UserListFragment() {

    protected val navViewModel: MainNaviViewModel by activityViewModels()

    /** The discover tab's view model, owned by the DiscoverFragment this page sits in. */
    val discoverViewModel: DiscoverViewModel
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<DiscoverFragment>()
            .first()
            .discoverViewModel

    /** True once the list shows real users rather than placeholders or a message. */
    val hasViewData: Boolean
        get() = hasUserItems()

    override fun setupObservables() {
        super.setupObservables()
        discoverViewModel.typeEvent.observe(viewLifecycleOwner) { page ->
            // A page whose first page is still due loads it when it is switched to.
            if (page == type && discoverViewModel.firstPageFlags[type] == true) onRefresh(false)
        }
        discoverViewModel.refreshEvent.observe(viewLifecycleOwner) { page ->
            if (page == type) onRefresh(true)
        }
    }
}
