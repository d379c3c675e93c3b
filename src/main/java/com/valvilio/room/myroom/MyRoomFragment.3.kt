package com.valvilio.room.myroom

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.myroom.profile.ProfileEditActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.ActionBarHelper
import unnamed.ContentType2
import unnamed.HeaderFooterAdapter
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.MyRoomViewModel
import unnamed.RoomMemberType
import unnamed.SpacingItemDecoration
import unnamed.TabItemBinding
import unnamed.UserDetailTab
import unnamed.UserProfileView
import unnamed.UriParser

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, MyRoomViewModel>(), UserProfileView, CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener, CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {
    companion object

    lateinit var headerBinding: MyRoomHeaderBinding
    var myRoomHeaderView: MyRoomHeaderView? = null

    lateinit var binding: MyRoomFragmentBinding
    private val sharedViewModel by activityViewModels<MainNaviViewModel>()

    lateinit var genreBarAdapter: GenreBarAdapter

    lateinit var collectsAdapter: CollectAdapter
    var likedCollectsAdapter: CollectAdapter? = null
    var collectionsAdapter: CollectionAdapter? = null
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    var likedCoordinatesAdapter: CoordinatesAdapter? = null
    lateinit var headerFooterAdapter: HeaderFooterAdapter
    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager

    var isDragging = false

    fun handleUrlClick(url: List<String>) {
        presenter.trackOpenWebsite()
        // More than one URL opens a picker; otherwise the caller must pass at least one, since
        // url[0] is read without a size check.
        if (url.size > 1) {
            showUrlPicker(url)
        } else {
            val selectedUrl = url[0]
            // Only links starting with "https", in any letter case, are opened; anything else is
            // silently ignored.
            if (selectedUrl.lowercase().startsWith("https")) {
                if (UriParser.isRoomUri(selectedUrl)) {
                    openInApp(selectedUrl)
                } else {
                    openExternally(selectedUrl)
                }
            }
        }
    }

    /**
     * Items match on key alone, so a changed copy of the same item still counts as the same.
     */
    fun isSameItem(model: ItemModel, item: ItemModel): Boolean {
        return item.key == model.key
    }

    fun replaceBookmark(items: List<ItemModel>, model: ItemModel, item: ItemModel) {
        // indexOf uses equality on the old item, giving -1 when absent; only a found item's row is
        // replaced and redrawn.
        val index = items.indexOf(item)
        if (index > -1 && index < items.size) {
            bookmarksAdapter.setItem(index, model)
            bookmarksAdapter.notifyItemRangeChanged(index, 1)
        }
    }

    fun replacePurchaseHistoryItem(items: List<ItemModel>, model: ItemModel, item: ItemModel) {
        // Same rule as bookmarks: an absent item leaves the adapter untouched.
        val index = items.indexOf(item)
        if (index > -1 && index < items.size) {
            purchaseHistoryAdapter.setItem(index, model)
            purchaseHistoryAdapter.notifyItemRangeChanged(index, 1)
        }
    }

    /** Temporary members are handled asynchronously; other users open the profile editor. */
    fun onProfileClicked() {
        // Only an app user's own room reacts; without a loaded user the click does nothing.
        if (viewModel.roomType == RoomMemberType.APP_USER_ROOM) {
            val user = viewModel.user ?: return
            if (user.type == UserModel.UserType.temporary_member) {
                // Context is read before launching so the coroutine gets a non-null one.
                val context = context ?: return
                viewModel.viewModelScope.launch {
                    handleTemporaryMemberProfile(context, user)
                }
            } else {
                context?.let {
                    // The editor's result comes back with request code 101.
                    startActivityForResult(ProfileEditActivity.createIntent(it, user), 101)
                }
            }
        }
    }

    fun retry(view: View) {
        // The retry view hides first; a full reload runs only when the presenter reports one is
        // needed.
        view.visibility = View.GONE
        presenter.retry()
        if (presenter.needsReload()) {
            presenter.reload()
        }
    }

    fun openEditCollection() {
        if (context != null) {
            val intent = run {
                Intent(context, EditCollectionActivity::class.java)
                    .putExtra(EditCollectionActivity.EXTRA_USER, viewModel.user)
            }
            // The result comes back with request code 1029; without a context nothing starts.
            startActivityForResult(intent, 1029)
        }
    }

    fun onHeaderButtonClick() {
        presenter.onHeaderButtonClicked()
    }

    private fun getSharedViewModel(): MainNaviViewModel {
        return sharedViewModel
    }

    fun openCoordinateFilter() {
        // requireContext throws if the fragment is detached; the current filter is passed so the
        // screen opens with it, and the result returns under code 108.
        val intent = CoordinateFilterActivity.newIntent(
            requireContext(),
            CoordinateFilterActivity.Screen.MYROOM,
            viewModel.coordinateFilter,
        )
        startActivityForResult(intent, 108)
    }

    fun resetCoordinateFilter() {
        presenter.applyCoordinateFilter(CoordinateFilterActivity.Filter.ALL)
    }

    fun createTab(layout: TabLayout, tabPosition: UserDetailTab): TabLayout.Tab {
        val tabBinding: TabItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(layout.context), R.layout.tab_my_room, null, false)
        tabBinding.title.setText(tabPosition.title)
        tabBinding.container.setGravity(Gravity.CENTER_VERTICAL)
        // The root view is tagged with the tab enum while the tab itself is tagged with the
        // binding.
        tabBinding.root.tag = tabPosition
        return layout.newTab().setCustomView(tabBinding.root).setTag(tabBinding)
    }

    fun onSwipeRefresh() {
        refreshAll()
    }

    fun onScrollStateChanged(current: Int, previous: Int, state: Int) {
        // State 1 starts a drag and 0 ends it; other states leave isDragging as it was, and the
        // header hides only when a drag starts with current above previous.
        if (state == 1) {
            isDragging = true
            if (current > previous) {
                hideHeaderOnScroll()
            }
        }
        if (state == 0) {
            isDragging = false
        }
    }

    /** Moves the toolbar below the top inset and grows the collapsing area by the same amount. */
    fun applyTopInset(topInset: Int) {
        binding.toolbar.setPadding(
            binding.toolbar.paddingLeft,
            topInset,
            binding.toolbar.paddingRight,
            binding.toolbar.paddingBottom,
        )
        // Example: inset 24, action bar 56 and a min-height dimen of 40.5 give 120.5, which toInt
        // truncates to 120.
        binding.collapsingToolbar.minimumHeight = (
            topInset + getActionBarHeight() +
                getResource().getDimension(R.dimen.header_collapsing_area_min_height)
            ).toInt()
    }

    fun bindUser(user: UserModel) {
        showOfficialUserJob(user)

        // A user without a profile keeps the old description and images.
        user.profile?.let {
            setUserDescription(it.about)
            setProfileImages(it.linkUrls)
        }

        // Requested after binding because the description and images can change the content
        // height.
        binding.scrollContent.requestLayout()
    }

    /** Shows a dialog alert for when a user successfully blocks/unblocks someone. */
    fun showBlockResultDialog(isBlocked: Boolean) {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val dialogView = LayoutInflater.from(it).inflate(R.layout.dialog_report_finish, null)
            val dialogMessage = if (isBlocked) {
                getResource().getString(R.string.block_success_message)
            } else {
                getResource().getString(R.string.unblock_success_message)
            }
            dialogView.findViewById<TextView>(R.id.tv_report_text)?.text = dialogMessage

            val alertDialog = builder.setView(dialogView).create()
            alertDialog.show()

            // The width comes from a dimen rounded to whole pixels; the height wraps the message.
            alertDialog.window?.setLayout(getResource().getDimension(R.dimen.width_collect_finish_dialog).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dialog closes itself after the configured delay in milliseconds.
            Handler().postDelayed({
                dismissDialogIfActive(it, alertDialog)
            }, getResource().getInteger(R.integer.time_collect_finish_dialog_dismiss).toLong())
        }
    }

    fun hideHeaderBanner() {
        headerBinding.banner.visibility = View.GONE
    }

    fun setupActionBar() {
        activity?.let {
            (it as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
            ActionBarHelper.attach(this).setOnActionBarReady { actionBar ->
                configureActionBar(it, actionBar)
            }
        }
    }

    fun bindSwitches() {
        headerBinding.firstSwitch.run {
            // The stored state is set before the listener is attached, so restoring it does not
            // run the toggle handler.
            isChecked = viewModel.isShowOnlyMine
            setOnCheckedChangeListener {
                buttonView, isChecked ->
                onFirstToggleChanged(buttonView, isChecked)
            }
        }

        headerBinding.secondSwitch.run {
            isChecked = viewModel.isAllSelected
            setOnCheckedChangeListener {
                buttonView, isChecked ->
                onSecondToggleChanged(buttonView, isChecked)
            }
        }
    }

    fun setupGenreBar() {
        headerBinding.genreList.run {
            setHasFixedSize(true)
            val context = rootView.context
            val scrollingLayoutManager = SmoothScrollToCenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            layoutManager = scrollingLayoutManager
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_small)))
            adapter = genreBarAdapter
        }

        genreBarAdapter.setItemClickListener(
            object : GenreBarAdapter.OnGenreItemClickListener {
                override fun onGenreItemClicked(position: Int) {
                    // Clicks are ignored while collects are loading or before a user is loaded.
                    if (viewModel.collectItems.isLoading() || viewModel.user == null) return

                    viewModel.selectedId = position
                    // Position 0 means no genre: an empty filter and no last item id.
                    viewModel.filterText = if (position == 0) {
                        viewModel.lastItemId = null
                        ""
                    } else {
                        val genre = genreBarAdapter.getGenreAt(position)
                        viewModel.lastItemId = genre?.id

                        genre?.id.toString()
                    }

                    presenter.loadCollects(true)

                    // Posted so the scroll runs after the list has handled the click.
                    headerBinding.genreList.post { headerBinding.genreList.smoothScrollToPosition(position) }
                }
            },
        )

        // The genre bar starts hidden.
        headerBinding.genreList.visibility = View.GONE
    }

    fun setupTabs() {
        headerBinding.tabs.tabLayout.run {
            // Existing tabs are cleared so repeated setup does not add duplicates.
            clearTabs()
            val collectTab = newTab().setText(R.string.feed_collect)
            // The collect tab is also selected on page 0, whatever the content type.
            addTab(collectTab, viewModel.contentType == ContentType2.COLLECT_LIKE || viewModel.pageNumber == 0)
            val coordinateTab = newTab().setText(R.string.liked_type_coordinate)
            addTab(coordinateTab, viewModel.contentType == ContentType2.COORDINATES_LIKE)
            val collectionTab = newTab().setText(R.string.feed_collection)
            addTab(collectionTab, viewModel.contentType == ContentType2.COLLECTION_LIKE)
            // Indices follow insertion order: 0 collect, 1 coordinate, 2 collection.
            setTabSelectListener { index -> refreshTabContentAt(index) }
        }
    }

    /**
     * Switches the list to bookmarks.
     *
     * With initTab true the switch always happens (used on user initialization).
     * With initTab false it is skipped when bookmarks are already shown or no base id is set.
     * Bookmarks are fetched when the adapter is empty, otherwise the loaded ones are reused.
     * */
    fun showBookmarks(initTab: Boolean) {
        if (!initTab && (viewModel.contentType == ContentType2.BOOKMARK || viewModel.baseId == -1L)) return

        hideHeaderViews()
        viewModel.contentType = ContentType2.BOOKMARK
        viewModel.tab = UserDetailTab.BOOKMARKS
        getActivityViewModel()?.setInitialTab(ContentType2.BOOKMARK)

        // Bookmarks are shown in a single column.
        staggeredLayoutManager.spanCount = 1
        headerFooterAdapter.setWrappedAdapter(bookmarksAdapter)
        if (bookmarksAdapter.itemCount == 0) {
            presenter.refreshCurrentTab(true)
        } else {
            presenter.reloadBookmarks()
        }

        refreshCurrentContentView(ContentType2.BOOKMARK)
    }

    fun insertCollect(newCollect: CollectModel) {
        // New collects go right after the pinned ones.
        val pinnedItemCount = collectsAdapter.items.count { it.isPinned }
        // Example: with items [pinned, pinned, normal] the count is 2, so the new collect lands at
        // index 2, before the first unpinned one.
        collectsAdapter.items.add(pinnedItemCount, newCollect)
        collectsAdapter.notifyItemInserted(pinnedItemCount)
    }
}
