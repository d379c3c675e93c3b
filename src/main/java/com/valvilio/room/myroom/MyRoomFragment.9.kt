package com.valvilio.room.myroom

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.RecyclerViewGestureListener
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.utils.ViewUtils
import unnamed.ContentType
import unnamed.EndlessScrollHelper
import unnamed.FooterLoadingBinding
import unnamed.HeaderFooterAdapter
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.CollectionViewModel
import unnamed.TabItemBinding
import unnamed.UserDetailTab
import unnamed.UserProfileView

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel>(), UserProfileView,
        CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener,
        CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {


    lateinit var footerBinding: FooterLoadingBinding
    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    lateinit var headerFooterAdapter: HeaderFooterAdapter
    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager
    lateinit var endlessScrollHelper: EndlessScrollHelper
    lateinit var binding: MyRoomFragmentBinding
    lateinit var headerBinding: MyRoomHeaderBinding

    /**
     * This turns on long press for the user's own collects, rebinds every item, and clears the
     * loading state.
     */
    override fun updateViewsForLoginUser() {
        requireActivity().invalidateOptionsMenu()
        collectsAdapter.hideButtons()
        collectsAdapter.setEnableLongPress(true)
        collectsAdapter.notifyDataSetChanged()
        viewModel.loadingState.value = false
    }

    override fun updateViewsForOtherMember(showButtons: Boolean) {
        // The flag is only written and the adapter only rebound when the value actually changes,
        // which avoids a full redraw on repeated calls.
        if (collectsAdapter.showButtons != showButtons) {
            collectsAdapter.showButtons = showButtons
            collectsAdapter.notifyDataSetChanged()
        }
    }

    interface FollowersChangeListener {
        fun onFollowersChanged(userModel: UserModel)
    }

    /**
     * Each content type fills its own adapter. Some types also copy their adapter's data size into
     * the view model. The current content view is refreshed after every update, whatever the type.
     */
    override fun updateDataFor(contentType: ContentType, data: List<BaseModel>, isAppend: Boolean) {
        when (contentType) {
            ContentType.COLLECT -> {
                setCollectItems(collectsAdapter, data, isAppend)
            }
            ContentType.COLLECTION -> {
                setCollectionItems(collectionsAdapter, data, isAppend)
                viewModel.collectionsSize = collectionsAdapter.getDataSize()
            }
            ContentType.PURCHASE_HISTORY -> {
                setItemList(purchaseHistoryAdapter, data, isAppend)
            }
            ContentType.COLLECT_LIKE -> {
                setCollectItems(likedCollectsAdapter, data, isAppend)
                viewModel.likedCollectionsSize = likedCollectsAdapter.getDataSize()
            }
            ContentType.COLLECTION_LIKE -> {
                setCollectionItems(likedCollectionsAdapter, data, isAppend)
                viewModel.collectionsLikesSize = likedCollectionsAdapter.getDataSize()
            }
            ContentType.BOOKMARK -> {
                setItemList(bookmarksAdapter, data, isAppend)
            }
            ContentType.COORDINATES -> {
                setCoordinateItems(coordinatesAdapter, data, isAppend)
            }
            ContentType.COORDINATES_LIKE -> {
                setCoordinateItems(likedCoordinatesAdapter, data, isAppend)
            }
        }
        refreshCurrentContentView(contentType)
    }

    fun getExternalLinkCountText(urlCount: Int): String? {
        // Only links beyond the first are counted. For example, 3 URLs give a count of 2. The
        // result is null for one link or none, or when the fragment has no context.
        if (urlCount > 1) {
            context?.let {
                return it.getString(R.string.multiple_external_link_count_text, urlCount - 1)
            }
        }
        return null
    }

    fun setupViews() {
        binding.apply {
            swipeRefreshLayout.apply {
                setOnRefreshListener { onRefresh() }
                setColorSchemeResources(R.color.swipeRefreshIndicator)
            }
            // The header and footer go on the wrapping adapter before it is attached to the list.
            headerFooterAdapter.setHeader(headerBinding.root)
            bindSwitches()
            setupGenreBar()
            setupTabs()
            setupHeaderClicks()
            // The loading footer starts hidden and takes no clicks.
            footerBinding.apply {
                root.apply {
                    setOnClickListener(null)
                    visibility = View.GONE
                }
            }
            headerFooterAdapter.setFooter(footerBinding.root)
            recyclerView.apply {
                staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                // This lets the staggered layout move items between the two columns to close gaps
                // left when item heights change.
                staggeredLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                // Change animations are off so that rebinds from notifyDataSetChanged redraw cards
                // in place instead of cross-fading. The cast assumes the list's animator is a
                // SimpleItemAnimator.
                itemAnimator.let {
                    (it as SimpleItemAnimator).supportsChangeAnimations = false
                }
                layoutManager = staggeredLayoutManager
                endlessScrollHelper = EndlessScrollHelper(this)
            }
            recyclerView.adapter = headerFooterAdapter
            recyclerView.apply {
                addOnItemTouchListener(RecyclerViewGestureListener(context, this, object : RecyclerViewGestureListener.RecyclerViewClickListener {
                    override fun onClick(view: View) {
                        //not handled here
                    }

                    override fun onLongClick(view: View) {
                        // Long presses are handled only on the COLLECT tab, where that adapter
                        // updates the pressed holder.
                        if (viewModel.contentType == ContentType.COLLECT) {
                            recyclerView.getChildViewHolder(view)?.let {
                                collectsAdapter.updateViewHolder(it)
                            }
                        }
                    }
                }))

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        invalidateSpansOnScroll(newState)
                    }
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        onListScrolled()
                        // A dy of zero or less (scrolling up, or a layout pass with no movement)
                        // shows the bottom bar. Scrolling down hides it. Outside MyRoomActivity,
                        // the shared view model's categories flag gets the same value.
                        if (activity is MyRoomActivity) {
                            (activity as MyRoomActivity).setBottomBarVisible(dy <= 0)
                        } else {
                           sharedViewModel.showCategories().value = dy <= 0
                        }
                    }
                })
            }
            scrollView.setOnVerticalScrollChangeListener { view, _, scrollY, _ ->
                onScrollChange(view,scrollY)
            }
        }
    }

    fun trackPageView() {
        presenter.onPageView(false)
    }

    /**
     * Only the liked types have pager positions. Every other type, and null, falls back to 0, the
     * same page as COLLECT_LIKE.
     */
    fun getPagerIndexForType(type: ContentType?): Int {
        return when (type) {
            ContentType.COLLECT_LIKE -> 0
            ContentType.COORDINATES_LIKE -> 1
            ContentType.COLLECTION_LIKE -> 2
            else -> 0
        }
    }

    fun findTabByTag(tabLayout: TabLayout, tabPosition:UserDetailTab): TabLayout.Tab? {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val binding = tab?.tag as? TabItemBinding
            // Each tab's tag holds its TabItemBinding, and that binding's root view tag holds the
            // UserDetailTab. The match is by reference, not equals.
            if (binding?.root?.tag === tabPosition) {
                return tab
            }
        }
        return null
    }

    fun getActionBarHeight(): Int {
        var actionBarHeight = 0
        context?.let {
            val styledAttributes = it.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
            // The result is -1 if the theme lacks actionBarSize, and 0 when there is no context.
            // The TypedArray must be recycled once read.
            actionBarHeight = styledAttributes.getDimensionPixelSize(0, -1)
            styledAttributes.recycle()
        }
        return actionBarHeight
    }

    fun setupHeaderView() {
        myRoomHeaderView = MyRoomHeaderView(this@MyRoomFragment)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.setMargins(START_POSITION_MARGIN, resources.getDimensionPixelSize(R.dimen.avatar_margin_top), START_POSITION_MARGIN, START_POSITION_MARGIN)
        myRoomHeaderView.layoutParams = layoutParams
        // Index 1 places the header view second within headerContainer.
        binding.headerContainer.addView(myRoomHeaderView,1)

        // This is observed with the fragment as lifecycle owner, so header padding follows the top
        // inset only while the fragment is active.
        androidResource.topInset().observe(this@MyRoomFragment) { value ->
            updateHeaderPadding(value)
        }
    }

    fun hideHeaderViews() {
        ViewUtils.setVisibilityAll(View.GONE,
                headerBinding.headerActions, headerBinding.headerStats,
                headerBinding.headerInfo.container, headerBinding.headerDescription, headerBinding.headerLink,
                headerBinding.headerLinkCount
        )
    }

    /**
     * This is scoped to the activity, so it is shared with the activity and its other fragments.
     */
    private val sharedViewModel by activityViewModels<MainNaviViewModel>()

    companion object {
        private const val START_POSITION_MARGIN = 0
    }
}
