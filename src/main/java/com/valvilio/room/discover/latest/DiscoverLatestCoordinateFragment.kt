/*
 * Shows the latest-coordinates tab of the discover screen as a list, with a horizontal category
 * filter bar above it. Pages arrive from the view model's coordinatesResult LiveData and are
 * either appended to or swapped into coordinateAdapter, and scrolling asks the view model for the
 * next page. EventBus events from elsewhere in the app update or remove single rows in the same
 * adapter. initRecyclerView must assign coordinateAdapter before the observers or event handlers
 * run. EventBus registration happens in onViewCreated and is released in onDestroy.
 */
package com.valvilio.room.discover.latest

import org.greenrobot.eventbus.Subscribe

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapterBuilder
import com.valvilio.room.common.coordinates.filter.CategoryBarAdapter
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import unnamed.CoordinateSavedEvent
import unnamed.DiscoverPage
import unnamed.LikeStatus
import unnamed.AppUtils
import unnamed.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus

@StabilityInferred(parameters = 0)
class DiscoverLatestCoordinateFragment : DiscoverNestedScrollTabBaseFragment(DiscoverPage.LATEST_COORDINATES) {
    /**
     * Assigned in initRecyclerView; any event, observer or click that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coordinateAdapter: CoordinatesAdapter

    /**
     * Created with the fragment and shared by setupCategoryBar and its click listener, which reads
     * the clicked filter back from it.
     */
    @JvmField
    val categoryBarAdapter = CategoryBarAdapter()

    init {
        // Injection runs at construction, before any lifecycle callback uses injected members.
        RoomApp.netComponent.inject(this)
    }

    // ===========================================================================================
    // EventBus listeners
    // ===========================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateSavedEvent) {
        val coordinate = event.coordinate
        // A draft is taken out of the public list rather than updated in place.
        if (coordinate.isDraft) {
            removeCoordinate(coordinate)
            return
        }
        // The row is redrawn only when replaceItem reports success; the index is looked up
        // afterwards so it matches the stored item.
        if (coordinateAdapter.replaceItem(coordinate)) {
            val index = coordinateAdapter.indexOfItem(coordinate)
            coordinateAdapter.notifyItemChanged(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateHolder) {
        val coordinate = event.coordinate
        if (coordinateAdapter.replaceItem(coordinate)) {
            val index = coordinateAdapter.indexOfItem(coordinate)
            coordinateAdapter.notifyItemChanged(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStatus) {
        val uuid = event.uuid
        val isLiked = event.isLiked
        // When the uuid is not in the list, getItem returns null and the event is ignored.
        val index = coordinateAdapter.indexOfUuid(uuid)
        val item = coordinateAdapter.getItem(index)
        if (item != null) {
            var coordinate: CoordinateModel = item
            val likeCount = coordinate.likeCount
            // A new model is copied rather than mutating the adapter's item. For example,
            // likeCount 4 with isLiked true becomes 5; with isLiked false it becomes 3.
            coordinate = coordinate.copy(
                _likeCount = if (isLiked) likeCount + 1 else likeCount - 1,
                _isLiked = isLiked
            )
            if (coordinateAdapter.replaceItem(coordinate)) {
                val itemIndex = coordinateAdapter.indexOfItem(coordinate)
                coordinateAdapter.notifyItemChanged(itemIndex)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onEvent(event: CoordinateItem) {
        val coordinate = event.coordinate
        removeCoordinate(coordinate)
    }

    /**
     * The index must be read before removal, because the item can no longer be found once it is
     * gone.
     */
    private fun removeCoordinate(coordinate: CoordinateModel) {
        val index = coordinateAdapter.indexOfItem(coordinate)
        if (coordinateAdapter.removeItem(coordinate)) {
            coordinateAdapter.notifyItemRemoved(index)
            // Also rebinds the row that slides into the freed position so it redraws with its new
            // neighbours.
            coordinateAdapter.notifyItemRangeChanged(index, 1)
        }
        // The empty view is only shown here; nothing in this method hides it again.
        if (coordinateAdapter.itemCount == 0) {
            topBinding.emptyView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps the listener from being attached twice, since setupCategoryBar also
        // adds it.
        topBinding.categoryRecyclerView.removeOnItemTouchListener(itemTouchListener)
        topBinding.categoryRecyclerView.addOnItemTouchListener(itemTouchListener)
    }

    override fun onStop() {
        super.onStop()
        topBinding.categoryRecyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    override fun setupHeader() {
        super.setupHeader()
        topBinding.categoryLayout.visibility = View.VISIBLE
        setupCategoryBar()
    }

    override fun onNestedScrollChanged(v: NestedScrollView, scrollY: Int, oldScrollY: Int) {
        // Every scroll change, whatever its offset, requests the next page from the stored
        // afterKey once the first load has finished.
        if (discoverViewModel.loadedFlags[DiscoverPage.LATEST_COORDINATES] == true) {
            // Get current afterKey and load next coordinate page.
            discoverViewModel.loadLatestCoordinates(discoverViewModel.afterKey)
        }
    }

    fun openCoordinateDetail(coordinateModel: CoordinateModel) {
        // Tracking runs before the context check, so the open is recorded even when the fragment
        // is detached.
        discoverViewModel.trackCoordinateOpen(coordinateModel, this)
        val context = context
        if (null == context) {
            return
        }
        val intent = CoordinateDetailActivity.createLaunchIntent(context, coordinateModel.uuid)
        // Walks up the parent chain to the nearest DiscoverFragment; first() throws
        // NoSuchElementException if none exists.
        val fragment = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<DiscoverFragment>().first()
        // The result is routed through the discover tab under request code 9101.
        launchForResult(fragment, intent, 9101)
    }

    fun launchAuthFlow() {
        // Continues only when both a signed-in user and an attached context are present.
        val user = authManager.getCurrentUser()
        val context = context
        if (context != null && user != null) {
            // Runs in the view model's scope, so the refresh can finish after this fragment's view
            // is gone, still holding the captured context.
            discoverViewModel.viewModelScope.launch {
                // The first lambda builds the account intent with the refreshed access token, or
                // null when there is no result; the second lambda ignores failure.
                authManager.refreshRoomSession(
                    { result ->
                        val intent = AppUtils.createAccountCreateIntent(context, user, result?.accessToken)
                        val fragment = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<DiscoverFragment>().first()
                        // The registration result goes to the discover tab under request code
                        // 601.
                        launchForResult(fragment, intent, DiscoverFragment.REQUEST_CODE_TEMP_REGISTER)
                    },
                    { }
                )
            }
        }
    }

    fun loadFirstPage() {
        // Only records analytics for the tab, including the active coordinate filter; it does not
        // fetch data.
        discoverViewModel.trackDiscover(this, isTrackCoordinateFilter = true)
    }

    override fun setupObservables() {
        super.setupObservables()

        // first is the page of coordinates and second says whether it is a further page to append.
        discoverViewModel.coordinatesResult.observe(viewLifecycleOwner) { result ->
            appendOrReplaceCoordinates(
                    result.first,
                    result.second
            )
        }

        // Refresh the adapter whenever the user type changes
        discoverViewModel.userLiveData.observe(viewLifecycleOwner) { user: UserModel? ->
            coordinateAdapter.loginUserType = user?.type
            // The whole list is rebound because any row may depend on the signed-in user's type.
            coordinateAdapter.notifyDataSetChanged()
        }
    }

    fun setupCategoryBar() {
        val topBinding = this.topBinding
        topBinding.categoryRecyclerView.addOnItemTouchListener(itemTouchListener)
        // Setup horizontal category bar
        topBinding.categoryRecyclerView.adapter = categoryBarAdapter
        topBinding.categoryRecyclerView.setHasFixedSize(true)
        topBinding.categoryRecyclerView.layoutManager = SmoothScrollToCenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Each call adds another decoration, so the spacing is set up once per header setup.
        val bigOffset = topBinding.categoryRecyclerView.resources.getDimensionPixelSize(R.dimen.spacing_small)
        topBinding.categoryRecyclerView.addItemDecoration(SpacingItemDecoration(bigOffset))
        // Remove OTHER from FashionFilter
        val fashionFilterList = FashionFilter.values()
                .toMutableList()
                .filter { filter: FashionFilter -> filter != FashionFilter.OTHER }
                .toMutableList()
        categoryBarAdapter.updateItems(fashionFilterList)
        // Set default category
        val type = discoverViewModel.getCoordinateFilterStatus()
        // A stored type with no matching filter gives null and leaves the bar's default selection.
        val fashionFilter = FashionFilter.ofType(type)
        if (null != fashionFilter) {
            val index = fashionFilterList.indexOf(fashionFilter)
            // Index 0, and -1 when the filter is not in the list, both leave the adapter's own
            // default selection.
            if (index > 0 && index < fashionFilterList.size) {
                categoryBarAdapter.setSelectedPosition(index)
            }
        }
        categoryBarAdapter.setOnFilterItemClickListener(object : CategoryBarAdapter.OnFilterItemClickListener {
            override fun onFilterItemClicked(position: Int) {
                val fragment = this@DiscoverLatestCoordinateFragment
                // Posting defers the scroll until the current click handling has finished.
                fragment.topBinding.categoryRecyclerView.post {
                    fragment.topBinding.categoryRecyclerView.smoothScrollToPosition(position)
                }
                // A null item means no filter change, although the scroll is already queued.
                val item = categoryBarAdapter.getItem(position) ?: return
                discoverViewModel.onFilterChanged(item, fragment)
            }
        })
    }

    fun appendOrReplaceCoordinates(coordinates: List<CoordinateModel>?, isNewPage: Boolean) {
        // The old size marks where new rows start. Example: 20 rows plus a page of 10 with 2
        // removed duplicates leaves 28, giving an inserted range of (20, 8).
        val indexCount = coordinateAdapter.items?.size ?: 0
        if (isNewPage) {
            coordinateAdapter.addItems(coordinates!!)
            discoverViewModel.removeDuplicateCoordinates(coordinateAdapter.items)
            // The insert count is the size left after duplicates are removed, not the page size.
            // For a new page, coordinates must be non-null or this throws.
            coordinateAdapter.notifyItemRangeInserted(indexCount, (coordinateAdapter.items?.size ?: 0) - indexCount)
        } else {
            // A first or refreshed page replaces all rows; a null list is passed through to
            // setItems.
            coordinateAdapter.setItems(coordinates?.toMutableList())
            coordinateAdapter.notifyDataSetChanged()
        }
        // Stores the number of rows held, not a page number.
        discoverViewModel.currentPage = coordinateAdapter.itemCount
    }

    // ===========================================================================================
    // Fragment override
    // ===========================================================================================
    override fun onDestroy() {
        // Stops event delivery before the base class tears down the fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, and this method runs again
        // whenever the view is recreated, so any earlier registration is cleared first.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        // Observers are bound to viewLifecycleOwner and are dropped with each view.
        setupObservables()
    }

    override fun onRefresh(isVisibleToUser: Boolean) {
        // A null afterKey reloads from the first page; tracking happens only when the tab is
        // visible.
        discoverViewModel.loadLatestCoordinates(null)
        if (isVisibleToUser) {
            loadFirstPage()
        }
    }

    override fun onContentTypeChanged(type: DiscoverPage) {
        // A type whose first page has already loaded gets a full reload; otherwise only tracking
        // runs.
        if (discoverViewModel.firstPageFlags[type] == true) {
            onRefresh(true)
        } else {
            loadFirstPage()
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        coordinateAdapter = CoordinatesAdapterBuilder.builder()
                .setActivity(requireActivity())
                .setFragment(this)
                .setEnabled(true)
                .setMultiSelect(false)
                .setUserId(authManager.getCurrentUser()?.id ?: -1L)
                .setListener(object : CoordinatesAdapter.OnCoordinateListener {
                    override fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel) {
                        discoverViewModel.onCoordinateLike(isLikeAction, coordinate, this@DiscoverLatestCoordinateFragment)
                    }

                    override fun openCoordinateDetail(coordinate: CoordinateModel) {
                        this@DiscoverLatestCoordinateFragment.openCoordinateDetail(coordinate)
                    }

                    override fun openRegisterPage() {
                        launchAuthFlow()
                    }
                })
                .build()
        // Seeded from the view model's cached list so rows survive a view recreation without a new
        // request.
        coordinateAdapter.setItems(discoverViewModel.coordinateList.toMutableList())
        registerAdapter(coordinateAdapter)
        binding.recyclerView.setHasFixedSize(true)
        // Keeps up to 20 off-screen rows bound so that scrolling back does not rebind them.
        binding.recyclerView.setItemViewCacheSize(20)
        binding.recyclerView.layoutManager = this.createLayoutManager()
        binding.recyclerView.adapter = coordinateAdapter
    }
}
