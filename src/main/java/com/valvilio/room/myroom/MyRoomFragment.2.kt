package com.valvilio.room.myroom

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.RoomApp
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.imagepicker.CameraGalleryImagePicker
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.myroom.header.MyRoomHeaderView2
import com.valvilio.room.ui.RoomTabLayout
import kotlin.jvm.JvmField
import kotlin.math.abs
import org.greenrobot.eventbus.ThreadMode
import unnamed.ContentType2
import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import unnamed.CoordinateSavedEvent
import unnamed.CoordinateWrapper
import unnamed.CollectionViewModel2
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomPresenter
import unnamed.RoomMemberType
import unnamed.Subscribe
import unnamed.TabItemBinding
import unnamed.UriParser
import unnamed.UserDetailTab
import unnamed.UserDetailViewModel
import unnamed.UserHolder
import unnamed.UserProfileView
import unnamed.HeaderFooterAdapter

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel2>(), UserProfileView,
        CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener, CoordinatesAdapter.OnCoordinateListener,
        ImagePicker.OnImagePickedListener {

    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    lateinit var headerFooterAdapter: HeaderFooterAdapter

    @JvmField
    @Arg
    var roomType: RoomMemberType = RoomMemberType.APP_USER_ROOM

    /**
     * Scoped to the activity, so the filter state is shared with other fragments of the same
     * activity.
     */
    private val sharedViewModel: MainNaviViewModel by activityViewModels()

    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager

    private var appBarOffset: Int = 0

    private lateinit var binding: MyRoomFragmentBinding

    /**
     * Dependencies are injected at construction, before any lifecycle callback runs.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    // Passes the app bar's collapse ratio on to the header
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (verticalOffset != appBarOffset) {
            appBarOffset = verticalOffset
            val totalScrollRange = binding.appBarLayout.totalScrollRange
            // Ratio of how far the bar has collapsed, from 0 (expanded) to 1 (fully collapsed).
            // For example, an offset of -120 with a scroll range of 240 gives 0.5.
            myRoomHeaderView.setCollapseRatio(abs(verticalOffset).toFloat() / totalScrollRange)
        }
    }

    private val pageScrollListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // as? yields null for tabs whose tag is not a TabItemBinding, so such tabs are left
            // unstyled.
            val tabBinding = tab.tag as? TabItemBinding
            context?.let {
                tabBinding?.run {
                    textViewTabName.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Highlight)
                    textViewTabSubtitle.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Highlight)
                }
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Tabs not yet attached report INVALID_POSITION and are ignored.
            if (tab.position != TabLayout.Tab.INVALID_POSITION) {
                val tabBinding = tab.tag as? TabItemBinding
                tabBinding?.run {
                    context?.let {
                        textViewTabName.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Highlight)
                        textViewTabSubtitle.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Highlight)
                    }

                    // Content is chosen from the tab root's tag. The LIKES tab also uses
                    // pageNumber to pick which content type to show. Unknown tags show nothing new
                    // but still hide the progress view.
                    when (root.tag) {
                        UserDetailTab.COLLECTS -> showCollects(false)
                        UserDetailTab.COORDINATES -> showCoordinates(false)
                        UserDetailTab.COLLECTIONS -> showCollections(false)
                        UserDetailTab.LIKES -> showContentTab(contentTypeAt(viewModel.pageNumber), false)
                        UserDetailTab.PURCHASE_HISTORY -> showPurchaseHistory(false)
                        UserDetailTab.BOOKMARKS -> showBookmarks(false)
                        else -> { }
                    }

                    showProgressView(false, null)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabBinding = tab.tag as? TabItemBinding
            context?.let {
                tabBinding?.run {
                    textViewTabName.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Normal)
                    textViewTabSubtitle.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Normal)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateSavedEvent) {
        // Only the app user's own room reacts to saved coordinates.
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            updateCoordinateItem(event.coordinate, event.ownerUserId)
            // A full refresh runs only at zero or one items. Larger lists rely on the in-place
            // update above.
            if (coordinatesAdapter.itemCount == 0 || coordinatesAdapter.itemCount == 1) {
                refreshCurrentContentView(ContentType2.COORDINATES)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateItem) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            val coordinate = event.coordinate
            // The index is read before removal, because the coordinate can no longer be found once
            // removeItem has taken it out.
            val position = coordinatesAdapter.indexOfItem(coordinate)
            if (coordinatesAdapter.removeItem(coordinate)) {
                coordinatesAdapter.notifyItemRemoved(position)
                coordinatesAdapter.notifyItemRangeChanged(position, 1)
            }

            if (coordinatesAdapter.itemCount == 0) {
                refreshCurrentContentView(ContentType2.COORDINATES)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateWrapper) {
        val coordinateModel: CoordinateModel = event.coordinate
        updateCoordinateItem(coordinateModel)
        notifyLikedCoordinateChanged(coordinateModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateHolder) {
        val coordinate: CoordinateModel = event.coordinate
        if (viewModel.isIdValid) {
            if (coordinate.isLiked) {
                // hasItem stops a second copy being added when the same like event arrives more
                // than once.
                if (!likedCoordinatesAdapter.hasItem(coordinate)) {
                    likedCoordinatesAdapter.addItem(coordinate)
                    likedCoordinatesAdapter.notifyItemInserted(0)
                }
            } else {
                // The index is read before removal, because the coordinate can no longer be found
                // once removeItem has taken it out.
                val position = likedCoordinatesAdapter.indexOfItem(coordinate)
                // Unliked coordinates leave the liked list only in the app user's own room. Other
                // rooms keep them listed.
                if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
                    if (likedCoordinatesAdapter.removeItem(coordinate)) {
                        likedCoordinatesAdapter.notifyItemRemoved(position)
                        likedCoordinatesAdapter.notifyItemRangeChanged(position, 1)

                        if (likedCoordinatesAdapter.itemCount == 0) {
                            refreshCurrentContentView(ContentType2.COORDINATES_LIKE)
                        }
                    }
                }
            }
        } else {
            updateCoordinateItem(coordinate)
            notifyLikedCoordinateChanged(coordinate)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(favoriteFollowEvent: UserHolder) {
        val currentUser = viewModel.user
        // Events for any other user are ignored. The header keeps its own view model, so both must
        // receive the new user.
        if (currentUser?.id == favoriteFollowEvent.getUser().id) {
            viewModel.setUser(favoriteFollowEvent.getUser())
            with(myRoomHeaderView.viewModel as UserDetailViewModel) {
                setUser(favoriteFollowEvent.getUser())
            }
            // The favorite state is redrawn only when viewing another member's room.
            if (roomType == RoomMemberType.OTHER_MEMBER_ROOM) {
                MyRoomHeaderView2.instance.updateFavorite(myRoomHeaderView, favoriteFollowEvent.getUser().isFavoriteFollowing, false, 2, null)
            }
        }
    }

    /**
     * The filter is stored in the activity-wide model and in this fragment's model, then the
     * content reloads.
     */
    private fun onPrimaryFilterToggled(button: CompoundButton, isChecked: Boolean) {
        sharedViewModel.setPrimaryFilterEnabled(isChecked)
        viewModel.setPrimaryFilterEnabled(isChecked)
        presenter.reload(true)
    }

    /**
     * The filter is stored in the activity-wide model and in this fragment's model, then the
     * content reloads.
     */
    private fun onSecondaryFilterToggled(button: CompoundButton, isChecked: Boolean) {
        sharedViewModel.setSecondaryFilterEnabled(isChecked)
        viewModel.setSecondaryFilterEnabled(isChecked)
        presenter.reload(true)
    }

    private fun onCoordinatesEditModeChanged(isEditMode: Boolean?) {
        // Edit mode changes every row, so the whole list is rebound.
        coordinatesAdapter.setEditMode(isEditMode)
        coordinatesAdapter.notifyDataSetChanged()
    }

    private fun refreshContentAt(position: Int) {
        refreshContent(contentTypeAt(position))
    }

    private fun onGalleryOptionClicked(dialog: DialogInterface, which: Int) {
        viewModel.imagePicker?.pickImage(CameraGalleryImagePicker.Source.GALLERY)
    }

    private fun onLinkSelected(selectedUrl: String) {
        // Internal URLs open directly. Any other URL needs confirmation first.
        if (UriParser.isInternalUrl(selectedUrl)) {
            openUrl(selectedUrl)
        } else {
            showUrlConfirmation(selectedUrl)
        }
    }

    private fun handleScrollStateChanged(scrollState: Int) {
        // 0 is the idle scroll state. Span assignments are recomputed once scrolling stops, so the
        // staggered grid can close gaps between columns.
        if (scrollState == 0) {
            if (presenter.isLoadingFinished()) {
                showProgressView(false, null)
            }
            staggeredLayoutManager.invalidateSpanAssignments()
        }
    }

    private fun onOpenUrlConfirmed(url: String, dialog: DialogInterface, which: Int) {
        close()
        presenter.trackLinkOpened()
        openUrl(url)
    }

    private fun onShowLinksClicked(dialog: DialogInterface, which: Int) {
        close()
        val linkUrls = viewModel.user?.profile?.linkUrls
        // The link list is shown only when there is more than one URL.
        if (linkUrls != null && linkUrls.size > 1) {
            showLinks(linkUrls)
        }
    }

    /**
     * Returns Unit when the tab exists and null otherwise, to match the Unit? selector type used
     * by applyTabSelection.
     */
    private fun scrollToTab(tabLayout: TabLayout?, position: UserDetailTab): Unit? {
        if (tabLayout != null && findTabByTag(tabLayout, position) != null) {
            tabLayout.setScrollPosition(tabLayout.selectedTabPosition, 0f, true)
            return Unit
        }
        return null
    }

    private fun applyTabSelection(selectTab: (TabLayout?, UserDetailTab) -> Unit?) {
        selectTab(binding.tabLayout, viewModel.selectedTab)
    }

    private fun restoreTabScrollPosition(tabLayout: RoomTabLayout) {
        val position = viewModel.pageNumber
        // A pageNumber outside 0 until tabCount, such as -1, leaves the scroll position unchanged.
        if (position >= 0 && position < tabLayout.tabCount) {
            tabLayout.setScrollPosition(position, 0f, true)
        }
    }

    private fun scrollToTopIfNeeded() {
        if (binding.scrollView.computeVerticalScrollOffset() > 0) {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    private fun showInfoText(roomBinding: MyRoomFragmentBinding) {
        roomBinding.infoTextView.visibility = View.VISIBLE
        postDelayedInit()
    }

    private fun updateInfoText(roomBinding: MyRoomFragmentBinding, text: String?) {
        roomBinding.infoTextView.text = text
        presenter.onInfoTextUpdated()
    }

    companion object {

        /**
         * Items count as the same when their keys match, even if they are different objects.
         */
        private val isSameItem = { item: ItemModel, streamItem: ItemModel -> streamItem.key == item.key }

        private fun configureActionBar(activity: FragmentActivity?, bar: ActionBar) {
            // `this` is true only when hosted in MyRoomActivity. Only then are the home button and
            // up arrow shown.
            with(activity is MyRoomActivity) {
                bar.setDisplayHomeAsUpEnabled(this)
                bar.setDisplayShowHomeEnabled(this)
                if (this) {
                    bar.setHomeAsUpIndicator(com.valvilio.room.R.drawable.ic_left_arrow_gray_circle_white_32)
                }
            }
        }

        private fun dismissDialogIfActive(activity: FragmentActivity, dialog: AlertDialog) {
            // Dismissal is skipped once the activity is finishing or destroyed, or when the dialog
            // is not showing.
            if (!activity.isDestroyed && !activity.isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        private fun dismissDialog(dialog: AlertDialog) {
            dialog.dismiss()
        }

    }

}
