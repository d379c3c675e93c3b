/*
 * Shows a filter screen in one of two modes: user mode has a category list and a rank list, and
 * item mode has only an item list. Arguments are copied into SearchFilterViewModel, and the list
 * adapters are built from that view model. Taps on list entries change the selections held in the
 * view model. Groups without children hand off to an interest picker, and Apply asks the presenter
 * to copy the selections into the activity-wide FilterViewModel before leaving. Expand and
 * collapse handlers keep one group of each list open at a time and close the other list's open
 * group.
 */
package com.valvilio.room.search.search_result.filter

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ExpandableListView.OnGroupClickListener
import android.widget.ExpandableListView.OnGroupExpandListener
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.model.FilterModel
import com.valvilio.room.model.RoomCategoryModel
import kotlin.jvm.JvmField
import com.annimon.stream.Optional
import com.valvilio.room.utils.RoomCategoryModelListBundler
import unnamed.CoordinateFeedView
import com.valvilio.room.search.search_result.filter.FilterAdapter
import unnamed.FilterContract
import com.valvilio.room.utils.FilterModelListBundler
import unnamed.FilterViewModel
import com.valvilio.room.databinding.FragmentSearchFilterBinding
import unnamed.GenreIcons
import com.valvilio.room.utils.StringListBundler
import com.valvilio.room.search.SearchInterestFragmentBuilder

@FragmentWithArgs
class SearchFilterFragment : CoreFragment<FilterContract, SearchFilterViewModel>(), CoordinateFeedView, OnGroupClickListener, OnChildClickListener, OnGroupExpandListener {

    /**
     * Inflated in createContentView, so it must not be read before the content view is created.
     */
    lateinit var binding: FragmentSearchFilterBinding
    /**
     * Points at whichever list the current mode shows, so onChildClick can refresh it without
     * checking the mode.
     */
    lateinit var filterAdapter: FilterAdapter
    /**
     * Created only in user mode, by setupRankFilter.
     */
    lateinit var rankFilterAdapter: RankFilterAdapter

    @Arg
    @JvmField
    var filterType: FilterType? = null

    /**
     * The optional lists below only seed the view model; initData reads the user ones in user mode
     * and the item one otherwise.
     */
    @Arg(bundler = RoomCategoryModelListBundler::class, required = false)
    @JvmField
    var selectedCategoryList: List<RoomCategoryModel>? = null

    @Arg(bundler = FilterModelListBundler::class, required = false)
    @JvmField
    var selectedUserFilter: List<FilterModel>? = null

    @Arg(bundler = FilterModelListBundler::class, required = false)
    @JvmField
    var selectedItemFilter: List<FilterModel>? = null

    @Arg(bundler = StringListBundler::class, required = false)
    @JvmField
    var selectedRankList: List<String>? = null

    // Shared with the hosting activity so the chosen filters outlive this screen
    private val filterDataViewModel: FilterViewModel by activityViewModels()

    /**
     * Building the presenter also calls initData from its init block, so the arguments reach the
     * view model when the presenter is created.
     */
    override fun createPresenter(): FilterContract {
        return SearchFilterPresenter(this)
    }

    override fun getViewModelClass(): Class<SearchFilterViewModel> {
        return SearchFilterViewModel::class.java
    }

    /**
     * A missing argument leaves the view model's empty default list in place; toMutableList gives
     * the view model its own copy for later taps to edit. A null filterType takes the item branch.
     */
    override fun initData() {
        viewModel.filterType = filterType
        viewModel.filterDataViewModel = filterDataViewModel
        if (viewModel.filterType === FilterType.USER) {
            selectedUserFilter?.let {
                viewModel.userFilters = it.toMutableList()
            }
            selectedRankList?.let {
                viewModel.selectedRanks = it.toMutableList()
            }
            selectedCategoryList?.let {
                viewModel.selectedCategories = it.toMutableList()
            }
        } else {
            selectedItemFilter?.let {
                viewModel.itemFilters = it.toMutableList()
            }
        }
    }

    /**
     * The rank group is built only while rankFilters is empty, so a rebuilt view reuses the same
     * group and its per-child selections. Its children come from the rank label keys through
     * presenter.filtersFor, which pre-marks ranks already in selectedRanks.
     */
    fun setupRankFilter() {
        if (viewModel.rankFilters.isEmpty()) {
            val rankFilterModel = FilterModel()
            rankFilterModel.name = context?.getString(R.string.search_rank)
            rankFilterModel.child = presenter.filtersFor(ArrayList(GenreIcons.getRankLabelMap().keys))

            viewModel.rankFilters.add(rankFilterModel)
        }
        rankFilterAdapter = RankFilterAdapter(viewModel.rankFilters, context, viewModel.selectedRanks)
        binding.elvRankFilter.setAdapter(rankFilterAdapter)
        // Rank taps go to private handlers, apart from the fragment's own listener methods that
        // serve the user or item list.
        binding.elvRankFilter.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            onRankChildSelected(parent, v, groupPosition, childPosition, id)
        }
        binding.elvRankFilter.setOnGroupClickListener { parent, v, groupPosition, id ->
            onRankGroupSelected(parent, v, groupPosition, id)
        }
    }


    /**
     * Sets this fragment's toolbar as the action bar before onCreateOptionsMenu styles it. User
     * mode shows the user container and the rank list. Any other value, null included, shows only
     * the item list. Both adapters share viewModel.selectedCategories.
     */
    override fun contentViewCreated() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        val filterType = viewModel.filterType
        if (filterType != null && viewModel.filterType == FilterType.USER) {
            binding.containerUserFilter.visibility = View.VISIBLE
            filterAdapter = CategoryFilterAdapter(viewModel.userFilters, context, viewModel.selectedCategories)
            binding.elvUserFilter.setAdapter(filterAdapter)
            binding.elvUserFilter.setOnChildClickListener(this)
            binding.elvUserFilter.setOnGroupClickListener(this)
            binding.elvUserFilter.setOnGroupExpandListener(this)
            setupRankFilter()
        } else {
            binding.elvItemFilter.visibility = View.VISIBLE
            filterAdapter = CategoryFilterAdapter(viewModel.itemFilters, context, viewModel.selectedCategories)
            binding.elvItemFilter.setAdapter(filterAdapter)
            binding.elvItemFilter.setOnChildClickListener(this)
            binding.elvItemFilter.setOnGroupClickListener(this)
            binding.elvItemFilter.setOnGroupExpandListener(this)
        }
    }

    /**
     * Injection runs before inflation. The binding assigned here is used by every later view
     * method.
     */
    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_search_filter, null, false)
        return binding.root
    }

    /**
     * Makes the tapped child the group's single selection, replacing any earlier one. Returning
     * false leaves the list's default click handling in place.
     */
    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        if (viewModel.filterType === FilterType.USER) {
            val group = viewModel.userFilters[groupPosition]
            group.selected = group.child[childPosition]
            filterAdapter.notifyDataSetChanged()
        } else {
            val group = viewModel.itemFilters[groupPosition]
            group.selected = group.child[childPosition]
            filterAdapter.notifyDataSetChanged()
        }
        return false
    }

    /**
     * -1 means no group has been expanded yet.
     */
    var lastExpandedGroup = -1

    /**
     * Only acts in user mode, and only when both the activity and the fragment manager are
     * present.
     */
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        val fragmentManager = fragmentManager
        if (activity != null && fragmentManager != null && viewModel.filterType === FilterType.USER) {
            // A group without children opens the interest picker instead of expanding
            if (viewModel.userFilters[groupPosition].child == null) {
                // The selected category ids as strings, filled only when a category list came in
                // as an argument.
                val subCategoriesList = ArrayList<String>()
                if (selectedCategoryList != null) {
                    for (category in viewModel.selectedCategories) {
                        subCategoriesList.add(category.id!!.toString())
                    }
                }
                // Stores the current user filters and ranks on the shared view model while the
                // picker replaces this screen; onFiltersReady clears them later.
                filterDataViewModel.colorFilters = viewModel.userFilters
                filterDataViewModel.tagHistory = viewModel.selectedRanks

                // Adding the transaction to the back stack lets back return to this screen.
                val fragment = SearchInterestFragmentBuilder(subCategoriesList).build()
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fl_container, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        }
        // Returning false lets groups that have children expand as usual.
        return false
    }

    /**
     * Styles the action bar as a titled dialog-like screen whose home button shows a close icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_filter, menu)
        Optional.ofNullable<AppCompatActivity>(activity as AppCompatActivity?).ifPresent { appCompatActivity ->
            Optional.ofNullable<ActionBar>(appCompatActivity.supportActionBar).ifPresent { actionBar ->
                actionBar.setDisplayShowTitleEnabled(true)
                actionBar.setDisplayUseLogoEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setTitle(R.string.filter_title)
                actionBar.setDisplayShowCustomEnabled(false)
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray_24)
            }
        }
    }

    /**
     * The previous group is collapsed in whichever list is active. For example, expanding group 2
     * while group 0 is open collapses 0 and stores 2.
     */
    override fun onGroupExpand(groupPosition: Int) {
        // Keep only one group expanded at a time
        if (groupPosition != lastExpandedGroup) {
            if (viewModel.filterType === FilterType.USER) {
                binding.elvUserFilter.collapseGroup(lastExpandedGroup)
            } else {
                binding.elvItemFilter.collapseGroup(lastExpandedGroup)
            }
        }
        lastExpandedGroup = groupPosition

        // In user mode, the rank list's single group is closed so that it is not open at the same
        // time as a user group.
        if (viewModel.filterType === FilterType.USER) {
            if (binding.elvRankFilter.isGroupExpanded(0)) {
                binding.elvRankFilter.collapseGroup(0)
            }
        }
    }

    /**
     * Apply copies the selections out through the presenter, removes the close icon, and leaves
     * through a back press; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_apply) {
            presenter.onFiltersReady()
            Optional.ofNullable<AppCompatActivity>(activity as AppCompatActivity?).ifPresent { appCompatActivity ->
                Optional.ofNullable<ActionBar>(appCompatActivity.supportActionBar).ifPresent { actionBar ->
                    actionBar.setHomeAsUpIndicator(null)
                }
            }
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A child counts as chosen when its selected field points to itself. Tapping a chosen child
     * clears that field and removes its name from selectedRanks, and tapping it again restores
     * both. This allows several ranks at once, unlike the single choice in onChildClick.
     */
    private fun onRankChildSelected(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val group = viewModel.rankFilters[groupPosition]
        val child = group.child[childPosition]
        // Tapping a selected rank again deselects it
        if (child.selected != null && child.selected == child) {
            viewModel.rankFilters[groupPosition].child[childPosition].selected = null
            viewModel.selectedRanks.remove(child.name)
        } else {
            viewModel.rankFilters[groupPosition].child[childPosition].selected = child
            viewModel.selectedRanks.add(child.name)
        }
        rankFilterAdapter.notifyDataSetChanged()
        return false
    }

    /**
     * Tapping the rank header closes user group 0, or group 1 if 0 is closed. Returning false lets
     * the rank group toggle normally.
     */
    private fun onRankGroupSelected(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        if (binding.elvUserFilter.isGroupExpanded(0)) {
            binding.elvUserFilter.collapseGroup(0)
        } else if (binding.elvUserFilter.isGroupExpanded(1)) {
            binding.elvUserFilter.collapseGroup(1)
        }
        return false
    }

    /**
     * Picks which lists, adapters and shared fields every handler uses.
     */
    enum class FilterType { ITEM, USER }

}
