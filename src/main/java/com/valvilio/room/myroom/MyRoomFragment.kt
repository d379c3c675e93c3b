/*
 * Shows a user's room, either the signed-in user's own room or another member's, as a profile
 * header, a tab strip and one RecyclerView. The RecyclerView swaps between eight list adapters
 * wrapped in a single HeaderFooterAdapter. The presenter fetches data and calls back through the
 * UserProfileView methods (setUser, showHeader, updateDataFor, refreshCurrentContentView and
 * others). The fragment then fills the matching adapter and chooses the header controls and empty
 * message for the tab on screen. State shared between tabs lives in CollectionViewModel2
 * (contentType, tab, pageNumber, filters, source), and the filters are mirrored in the
 * activity-scoped MainNaviViewModel. EventBus events from other screens patch the adapters in
 * place. setupViews reads headerFooterAdapter and genreBarAdapter, so initAdapters must have run
 * before initView.
 */
package com.valvilio.room.myroom

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import android.content.res.Resources
import android.view.Menu
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.ThreadMode
import com.valvilio.room.utils.eventbus.CollectionLikeEvent
import unnamed.CollectModelUpdateEvent
import unnamed.CollectPinEvent
import unnamed.CollectHolder
import unnamed.CollectRemovedEvent
import unnamed.CollectSavedEvent
import unnamed.CollectUpdatedEvent
import com.valvilio.room.utils.eventbus.CollectionDeleteEvent
import com.valvilio.room.utils.eventbus.CollectionEvent
import com.valvilio.room.utils.eventbus.CollectionEditEvent
import unnamed.ContentType2
import unnamed.EndlessScrollHelper
import com.valvilio.room.databinding.FooterLoadingBinding
import com.valvilio.room.common.HeaderFooterAdapter
import unnamed.GlideImageRequestBuilder
import unnamed.ImageLoader3
import com.valvilio.room.databinding.FragmentMyRoomBinding
import com.valvilio.room.databinding.HeaderMyRoomListBinding
import unnamed.MyRoomPresenter
import unnamed.ResourceProvider
import unnamed.RoomMemberType
import unnamed.SessionManager
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.UserProfileView
import unnamed.CollectionViewModel2
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.RoomApp
import com.valvilio.room.common.imagepicker.CameraGalleryImagePicker
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.header.MyRoomHeaderView2
import com.valvilio.room.ui.RoomTabLayout
import kotlin.math.abs
import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import unnamed.CoordinateSavedEvent
import unnamed.CoordinateWrapper
import com.valvilio.room.databinding.TabMyRoomBinding
import unnamed.isServiceUrl
import unnamed.stripSchemeAndWww
import unnamed.UserDetailTab
import unnamed.UserHolder
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.SmoothScrollToCenterLayoutManager
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.utils.Constants
import com.valvilio.room.model.UserModel
import com.valvilio.room.myroom.profile.ProfileEditActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import unnamed.ActionBarHelper
import unnamed.SpacingItemDecoration
import android.app.Activity
import android.os.Bundle
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.myroom.external_link.ExternalLinkListBottomSheetDialog
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.NetworkUtil
import unnamed.SearchDeepLink
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.utils.checkItemsAre
import javax.inject.Inject
import okhttp3.HttpUrl
import unnamed.ListStreams
import unnamed.setCollapsedText
import android.net.Uri
import com.valvilio.room.common.collect.CollectAdapterBuilder
import com.valvilio.room.common.collection.ActivityFragmentBuilder
import com.valvilio.room.common.coordinates.CoordinatesAdapterBuilder
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.item.ItemView
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.utils.URLSpanNoUnderline
import unnamed.ActionBuilder
import unnamed.AppUtils
import unnamed.AuthResult
import com.valvilio.room.search.HashTagUtil
import unnamed.NumberFormatter
import com.valvilio.room.common.view.setOnSingleClickListener
import android.graphics.Color
import android.text.style.TextAppearanceSpan
import android.view.MenuInflater
import android.view.MenuItem
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import androidx.annotation.StringRes
import unnamed.AdjustHelper
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valvilio.room.common.RecyclerViewGestureListener
import com.valvilio.room.utils.ViewUtils

/**
 * Acts as the view for MyRoomPresenter and as the listener for collect, coordinate and
 * image-picker callbacks. Every list adapter is built here and installed into headerFooterAdapter
 * one at a time.
 */
@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel2>(), UserProfileView,
    CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener,
    CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {

    companion object {
        // Activity request code.
        const val EXTERNAL_WEBLINK_DIALOG_TAG = "Web_Url_List"
        const val FOLLOW_REQUEST = 100
        /**
         * Request code for the profile editor started from onProfileClicked.
         */
        const val PROFILE_CHANGE = 101
        const val FOLLOW_USER = 102
        const val REPORT = 103
        /**
         * Request code for the account-creation screen launched by navigateToRegisterScreen and
         * openRegisterPage.
         */
        const val TEMP_REGISTER = 104
        const val RANK_INFO = 105
        const val VIEW_PAGE = 106
        const val QR_CODE = 107
        /**
         * Request code used when openCoordinateFilter starts CoordinateFilterActivity.
         */
        const val FILTER = 108
        const val ITEM_COLLE = 301
        const val ROOM_NOTIFICATION_SETTINGS = 109
        /**
         * Request code that openWebView passes when the launch goes through myRoomHeaderView.
         */
        const val WEBVIEW_REQUEST = 110
        const val HTTPS_SCHEMA = "https"

        const val REQUEST_CAMPAIGN_CODE = 139
        const val SYSTEM_NOTIFICATION_SETTINGS = 900

        /**
         * Two items count as the same when their keys are equal. The member function of the same
         * name below applies the same test.
         */
        private val isSameItem = { item: ItemModel, streamItem: ItemModel -> streamItem.key == item.key }

        /**
         * The with receiver is the Boolean "hosted by MyRoomActivity". Only in that host does the
         * bar show a back arrow with the round gray icon. In any other host, both home flags are
         * turned off and the indicator is left as it was.
         */
        private fun configureActionBar(activity: FragmentActivity?, bar: ActionBar) {
            with(activity is MyRoomActivity) {
                bar.setDisplayHomeAsUpEnabled(this)
                bar.setDisplayShowHomeEnabled(this)
                if (this) {
                    bar.setHomeAsUpIndicator(com.valvilio.room.R.drawable.ic_left_arrow_gray_circle_white_32)
                }
            }
        }

        /**
         * Used from delayed callbacks, which can run after the activity is destroyed or finishing,
         * or after the dialog is already gone. Dismissal happens only when all three checks pass.
         */
        private fun dismissDialogIfActive(activity: FragmentActivity, dialog: AlertDialog) {
            if (!activity.isDestroyed && !activity.isFinishing && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        private fun dismissDialog(dialog: AlertDialog) {
            dialog.dismiss()
        }

        /**
         * Used for the left, right and bottom margins of the header view in setupHeaderView. Only
         * the top margin comes from a dimension.
         */
        private const val START_POSITION_MARGIN = 0
    }

    /**
     * Both bindings are inflated in createContentView with no parent. The header root becomes the
     * list header of headerFooterAdapter, and the footer root becomes its loading footer.
     */
    lateinit var headerBinding: HeaderMyRoomListBinding
    lateinit var footerBinding: FooterLoadingBinding
    @Inject
    lateinit var androidResource: ResourceProvider
    @Inject
    lateinit var authManager: SessionManager
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var imageLoader: ImageLoader3

    /**
     * Optional argument. When it is non-null, initData copies it into viewModel.contentType.
     * Otherwise the view model keeps the type it already holds.
     */
    @Arg(required = false) @JvmField var initialContentType: ContentType2? = null

    /**
     * Created in setupHeaderView and added as the second child of myRoomHeaderContainer. Many
     * event handlers and setUser write its viewModel directly.
     */
    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var genreBarAdapter: GenreBarAdapter
    /**
     * The eight list adapters below are created in initAdapters. Each keeps its own items while
     * another tab is shown, so switching back can reuse what was loaded.
     */
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    /**
     * When this argument is set, initData pushes it into the shared view model first.
     * viewModel.isOriginalPhotoFilter is then read back from the shared value, so an unset
     * argument inherits the activity's current filter.
     */
    @Arg(required = false) @JvmField var originalFilter: Boolean? = null
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    /**
     * Reads Fragment.resources on each access, which requires the fragment to be attached to a
     * context.
     */
    val resource: Resources get() = resources
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    /**
     * Kept from onCreateOptionsMenu so that updateMenuVisibility and onResume can change items
     * later. It stays null until the menu has been created.
     */
    var menu: Menu? = null
    /**
     * The only adapter set on rvUserContents. It wraps whichever list adapter is current between
     * the header row (headerBinding) and the loading footer (footerBinding).
     */
    lateinit var headerFooterAdapter: HeaderFooterAdapter
    /**
     * Handled like originalFilter. When set, the argument overrides the shared view model, and
     * viewModel.isUnavailableItemFilter then copies the shared value.
     */
    @Arg(required = false) @JvmField var unavailableItemsFilter: Boolean? = null
    lateinit var dialogHelper2: EndlessScrollHelper

    /**
     * Created in setupViews. The show methods change spanCount: 2 columns for collects and
     * coordinates, 1 for collections, purchase history and bookmarks.
     */
    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager

    /**
     * The last vertical offset seen from the app bar. When the same offset is reported again, the
     * header is not told to redraw.
     */
    private var appBarOffset: Int = 0
    /**
     * True while the user drags the list. It is set in onScrollStateChanged, and loadMoreIfNeeded
     * only pages while it holds.
     */
    private var isDragging = false
    private lateinit var binding: FragmentMyRoomBinding

    /**
     * Copied into viewModel.baseId by initData. showBookmarks and showPurchaseHistory treat a
     * baseId of -1 as no room user and skip non-forced switches.
     */
    @Arg @JvmField var userId: Long = -1
    @Arg @JvmField var userName = ""
    /**
     * MY_ROOM maps to RoomMemberType.APP_USER_ROOM in initData. Every other value maps to
     * OTHER_MEMBER_ROOM, and most event handlers branch on that source.
     */
    @Arg @JvmField var roomType = RoomType.MY_ROOM

    /**
     * Resolves MainNaviViewModel from the host activity's store, so the instance is shared with
     * the activity and its other fragments. It is created lazily on first read of sharedViewModel,
     * which needs the fragment attached.
     */
    private val activityViewModelLazy = createViewModelLazy(
        MainNaviViewModel::class,
        { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    // Passes the app bar's collapse ratio on to the header
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (verticalOffset != appBarOffset) {
            appBarOffset = verticalOffset
            val totalScrollRange = binding.appBar.totalScrollRange
            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so the
            // ratio goes from 0 to 1. For example, an offset of -150 with a range of 300 gives
            // 0.5.
            myRoomHeaderView.applyCollapseProgress(abs(verticalOffset).toFloat() / totalScrollRange)
        }
    }

    /**
     * The presenter receives this fragment as its view, and all of its callbacks come back through
     * the UserProfileView overrides here.
     */
    override fun createPresenter() = MyRoomPresenter(this)

    /**
     * Listener for the main tab strip. Each tab's tag is the TabMyRoomBinding made by createTab,
     * and that binding's root tag names the UserDetailTab.
     */
    private val pageScrollListener = object : TabLayout.OnTabSelectedListener {
        // Re-selecting a tab only re-applies the highlight styles. No content is reloaded.
        override fun onTabReselected(tab: TabLayout.Tab) {
            // as? yields null for tabs whose tag is not a TabMyRoomBinding, so such tabs are left
            // unstyled.
            val tabBinding = tab.tag as? TabMyRoomBinding
            context?.let {
                tabBinding?.run {
                    tabText.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Highlight)
                    tabCount.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Highlight)
                }
            }
        }

        // Highlights the tab, then routes by the UserDetailTab on the binding's root tag to a show
        // method with initTab false. Those methods do nothing when their type is already on
        // screen.
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.position != TabLayout.Tab.INVALID_POSITION) {
                val tabBinding = tab.tag as? TabMyRoomBinding
                tabBinding?.run {
                    context?.let {
                        tabText.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Highlight)
                        tabCount.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Highlight)
                    }

                    when (root.tag) {
                        UserDetailTab.COLLECTS -> showCollects(false)
                        UserDetailTab.COORDINATES -> showCoordinates(false)
                        UserDetailTab.COLLECTIONS -> showCollections(false)
                        // The likes subtype comes from the remembered feed-type page. For example,
                        // pageNumber 1 gives COORDINATES_LIKE through likeContentType.
                        UserDetailTab.LIKES -> switchContent(likeContentType(viewModel.pageNumber), false)
                        UserDetailTab.PURCHASE_HISTORY -> showPurchaseHistory(false)
                        UserDetailTab.BOOKMARKS -> showBookmarks(false)
                        else -> { }
                    }

                    // A null content type always passes canToggleProgressView, so the list is
                    // shown and the shimmer stopped whatever tab was chosen.
                    showProgressView(false, null)
                }
            }
        }

        // Returns the tab's title and count to the normal text styles. Tabs whose tag is not a
        // TabMyRoomBinding are left alone.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val tabBinding = tab.tag as? TabMyRoomBinding
            context?.let {
                tabBinding?.run {
                    tabText.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Text_Normal)
                    tabCount.setTextAppearance(it, com.valvilio.room.R.style.RoomTheme_Base_MyRoom_Tab_Subtitle_Normal)
                }
            }
        }
    }

    /**
     * An unpinned collect gets a full collects refresh from the presenter. A pinned one is only
     * moved locally to the top of the loaded list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectPinEvent) {
        if (!event.isPinned) {
            presenter.refreshCollects(true)
            return
        }
        moveCollectToTop(event.collectId)
    }

    /**
     * In the user's own room, a new collect is inserted only if it is not listed yet and the
     * collect list already has items. An empty list is left for the next fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectSavedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            if (!collectsAdapter.contains(event.collect) && !viewModel.collectItems.isEmpty()) {
                insertCollect(event.collect)
                // Marks the list as changed so that relayoutCollects scrolls back to the first row
                // the next time the collects tab is shown.
                viewModel.dirty = true
            }
            (presenter as MyRoomContract).refresh()
            // The parent collect's copy in the liked list is redrawn, and the collected item is
            // flagged in the bookmark and purchase lists.
            event.parent?.let { notifyLikedCollectChanged(it) }
            event.collect.item?.let { setItemCollected(it, true) }
        } else {
            event.parent?.let { updateCollectItem(it) }
        }
    }

    /**
     * In the own room, the removed collect's entry in the collects list is redrawn. In another
     * member's room, its liked copy is redrawn. Collections are refreshed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectRemovedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            updateCollectItem(event.collect)
        } else {
            notifyLikedCollectChanged(event.collect)
        }
        presenter.refreshCollections(true)
    }

    /**
     * Redraws the collect in both lists. Each helper ignores a collect it cannot find.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectHolder) {
        val collect = event.collect
        updateCollectItem(collect)
        notifyLikedCollectChanged(collect)
    }

    /**
     * Handled only in the user's own room. The collect is dropped from the list, the parent's
     * liked copy and the item are marked as no longer collected, and collections are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectModelUpdateEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            // The index is read before removeItem, because after removal the collect can no longer
            // be found.
            val index = collectsAdapter.items.indexOfFirst { it.id == event.collect.id }
            if (collectsAdapter.removeItem(event.collect)) {
                collectsAdapter.notifyItemRemoved(index)
                // Also rebinds the row that slid into the freed position.
                collectsAdapter.notifyItemRangeChanged(index, 1)
            }
            if (collectsAdapter.itemCount == 0) {
                // lastItemId is null when the genre bar's first entry (all genres) is selected. An
                // empty list then gets its empty-state check. With a genre chosen, the presenter
                // drops that genre instead.
                if (viewModel.lastItemId == null) {
                    refreshCurrentContentView(ContentType2.COLLECT)
                } else {
                    presenter.removeSelectedGenre()
                }
            }
            updateLikedCollectCollected(event.parent.id.toLong(), false)
            event.collect.item?.let { setItemCollected(it, false) }
            presenter.refreshCollections(true)
        }
    }

    /**
     * A liked collect is put at the top of the liked list in the own room. An unliked one is
     * removed there, and the empty message is checked when the list runs out. In another member's
     * room, only mismatched rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectUpdatedEvent) {
        val collect = event.collect
        if (collect.isLiked) {
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
                if (!likedCollectsAdapter.contains(collect)) {
                    // Index 0 puts the newest like first.
                    likedCollectsAdapter.items.add(0, collect)
                    likedCollectsAdapter.notifyItemInserted(0)
                }
            }
        } else {
            // The position is taken before removal, for the same reason as in the update handler
            // above.
            val index = likedCollectsAdapter.indexOf(collect)
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
                if (likedCollectsAdapter.removeItem(collect)) {
                    likedCollectsAdapter.notifyItemRemoved(index)
                    likedCollectsAdapter.notifyItemRangeChanged(index, 1)

                    if (likedCollectsAdapter.itemCount == 0) {
                        refreshCurrentContentView(ContentType2.COLLECT_LIKE)
                    }
                }
            }
        }

        // indexOf yields -1 for a collect that is not listed, and the range check filters it out.
        // A row is only redrawn when its liked state differs from the event.
        if (viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM) {
            val collectIndex = collectsAdapter.indexOf(collect)
            if (collectIndex in 0 until collectsAdapter.itemCount) {
                val item = collectsAdapter.getItem(collectIndex)
                if (item == null || collect.isLiked != item.isLiked) {
                    updateCollectItem(collect)
                }
            }

            val likeIndex = likedCollectsAdapter.indexOf(collect)
            if (likeIndex in 0 until likedCollectsAdapter.itemCount) {
                val item = likedCollectsAdapter.getItem(likeIndex)
                if (item == null || collect.isLiked != item.isLiked) {
                    if (likedCollectsAdapter.contains(collect)) {
                        likedCollectsAdapter.notifyItemChanged(likedCollectsAdapter.indexOf(collect))
                    }
                }
            }
        }
    }

    /**
     * A new collection is added at the top only in the own room and only once collections have
     * loaded. Before that, the pending fetch will include it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            // The isLoaded check keeps a single inserted row from making an unloaded list look
            // complete.
            if (!collectionsAdapter.contains(event.collection) && viewModel.collectionState.isLoaded) {
                collectionsAdapter.items.add(0, event.collection)
                collectionsAdapter.notifyItemInserted(0)
            }
        }
    }

    /**
     * Only the rows are rebound. The models stored in the adapters are not replaced by
     * event.collection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionEditEvent) {
        val collection = event.collection
        if (collectionsAdapter.contains(collection)) {
            collectionsAdapter.notifyItemChanged(collectionsAdapter.indexOf(collection))
        }
        if (likedCollectionsAdapter.contains(collection)) {
            likedCollectionsAdapter.notifyItemChanged(likedCollectionsAdapter.indexOf(collection))
        }
    }

    /**
     * Runs in any room. The deleted collection is removed, the paging reference follows the new
     * last item, and the list is topped up when it gets short.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectionDeleteEvent) {
        // The index is found by id before removal so the right row is animated out.
        val index = collectionsAdapter.items.indexOfFirst { it.id == e.collection.id }
        if (collectionsAdapter.removeItem(e.collection)) {
            collectionsAdapter.notifyItemRemoved(index)
            collectionsAdapter.notifyItemRangeChanged(index, 1)
            // sinceId tracks the id of the last collection still shown, or null once the list is
            // empty.
            if (viewModel.sinceId != collectionsAdapter.items.lastOrNull()?.id) {
                viewModel.sinceId = collectionsAdapter.items.lastOrNull()?.id
            }
            // With fewer than four rows left, more are loaded if the presenter can load them. For
            // example, deleting one of four leaves three and triggers loadMore. Without more data
            // and with no rows left, the empty message is shown.
            if (collectionsAdapter.itemCount < 4) {
                if (presenter.canLoadMore()) {
                    presenter.loadMore()
                } else if (collectionsAdapter.itemCount == 0) {
                    refreshCurrentContentView(ContentType2.COLLECTION)
                }
            }
        }
    }

    /**
     * In the own room, likes add or remove rows of the liked collections list, with the same
     * top-up rule as deletion. In another member's room, the rows are only rebound in both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionLikeEvent) {
        val collection = event.collection
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            if (collection.isLiked) {
                if (!likedCollectionsAdapter.contains(collection)) {
                    likedCollectionsAdapter.items.add(0, collection)
                    likedCollectionsAdapter.notifyItemInserted(0)
                }
            } else {
                val index = likedCollectionsAdapter.indexOf(collection)
                if (likedCollectionsAdapter.removeItem(collection)) {
                    likedCollectionsAdapter.notifyItemRemoved(index)
                    likedCollectionsAdapter.notifyItemRangeChanged(index, 1)
                    // The same threshold as in the delete handler: below four rows, page in more,
                    // or show the empty state when nothing is left.
                    if (likedCollectionsAdapter.itemCount < 4) {
                        if (presenter.canLoadMore()) {
                            presenter.loadMore()
                        } else if (likedCollectionsAdapter.itemCount == 0) {
                            refreshCurrentContentView(ContentType2.COLLECTION_LIKE)
                        }
                    }
                }
            }
        } else {
            if (collectionsAdapter.contains(collection)) {
                collectionsAdapter.notifyItemChanged(collectionsAdapter.indexOf(collection))
            }
            if (likedCollectionsAdapter.contains(collection)) {
                likedCollectionsAdapter.notifyItemChanged(likedCollectionsAdapter.indexOf(collection))
            }
        }
    }

    /**
     * Reading this property triggers the activity-scoped lazy above.
     */
    private val sharedViewModel: MainNaviViewModel by activityViewModelLazy

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Own room only. updateCoordinateItem may insert the coordinate at the top when the owner
     * matches the signed-in id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateSavedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            updateCoordinateItem(event.coordinate, event.ownerUserId)
            // A count of 0 or 1 means the list may have just become empty or just gained its first
            // row, so the empty message is re-evaluated.
            if (coordinatesAdapter.itemCount == 0 || coordinatesAdapter.itemCount == 1) {
                refreshCurrentContentView(ContentType2.COORDINATES)
            }
        }
    }

    /**
     * Removes a deleted coordinate in the own room, then shows the empty state if none remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateItem) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            val coordinate = event.coordinate
            // The position is read before removal, because it can no longer be found afterwards.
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

    /**
     * Updates an edited coordinate in both coordinate lists. Each helper ignores a coordinate it
     * does not hold.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateWrapper) {
        val coordinateModel: CoordinateModel = event.coordinate
        updateCoordinateItem(coordinateModel)
        notifyLikedCoordinateChanged(coordinateModel)
    }

    /**
     * When the view model reports a valid id, like changes move rows into or out of the liked
     * coordinates list. Otherwise the coordinate is only redrawn where it already appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoordinateHolder) {
        val coordinate: CoordinateModel = event.coordinate
        // A liked coordinate is prepended whatever the source. An unliked one is removed only in
        // the own room.
        if (viewModel.isIdValid()) {
            if (coordinate.isLiked) {
                if (!likedCoordinatesAdapter.hasItem(coordinate)) {
                    likedCoordinatesAdapter.items.add(0, coordinate)
                    likedCoordinatesAdapter.notifyItemInserted(0)
                }
            } else {
                // The position is read before removal so the right row is animated out.
                val position = likedCoordinatesAdapter.indexOfItem(coordinate)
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

    /**
     * Applies a follow or favorite change only when it concerns the user whose room is shown.
     * Events for other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(favoriteFollowEvent: UserHolder) {
        val currentUser = viewModel.user
        // currentUser may be null, and a null id never equals the event user's id, so nothing
        // changes before the user has loaded.
        if (currentUser?.id == favoriteFollowEvent.user.id) {
            viewModel.user = favoriteFollowEvent.user
            with(myRoomHeaderView.viewModel) {
                user = favoriteFollowEvent.user
            }
            // The subscription bell is updated only for MEMBER_ROOM.
            if (roomType == RoomType.MEMBER_ROOM) {
                myRoomHeaderView.showSubscriptionBellButton(favoriteFollowEvent.user.isFavoriteFollowing)
            }
        }
    }

    /**
     * Writes the filter to both the shared activity model and this fragment's model, then forces a
     * reload of the current tab so the list matches the switch.
     */
    private fun onPrimaryFilterToggled(button: CompoundButton, isChecked: Boolean) {
        sharedViewModel.setPrimaryFilterEnabled(isChecked)
        viewModel.isOriginalPhotoFilter = isChecked
        presenter.refreshCurrentTab(true)
    }

    /**
     * Same flow as the primary switch, for the unavailable-items filter.
     */
    private fun onSecondaryFilterToggled(button: CompoundButton, isChecked: Boolean) {
        sharedViewModel.setSecondaryFilterEnabled(isChecked)
        viewModel.isUnavailableItemFilter = isChecked
        presenter.refreshCurrentTab(true)
    }

    private fun onCoordinatesEditModeChanged(isEditMode: Boolean?) {
        coordinatesAdapter.notifyItemRangeChanged(0, coordinatesAdapter.itemCount, isEditMode)
        coordinatesAdapter.notifyDataSetChanged()
    }

    /**
     * Called by the feed-type tab strip with the tapped index. It goes straight to
     * showLikesContent and skips switchContent's guard, so tapping another subtype always reloads.
     */
    private fun refreshContentAt(position: Int) {
        showLikesContent(likeContentType(position))
    }

    private fun onGalleryOptionClicked(dialog: DialogInterface, which: Int) {
        viewModel.imagePicker?.launchGallery()
    }

    /**
     * Links on the service's own site open in the in-app web view. Any other link first asks for
     * confirmation.
     */
    private fun onLinkSelected(selectedUrl: String) {
        if (selectedUrl.isServiceUrl()) {
            openWebView(selectedUrl)
        } else {
            showExternalLinkDialog(selectedUrl)
        }
    }

    /**
     * The scroll state comes from RecyclerView, where 0 is SCROLL_STATE_IDLE.
     */
    private fun handleScrollStateChanged(scrollState: Int) {
        // The shimmer is hidden on idle unless a refresh or a load-more is still running, in which
        // case it stays.
        if (scrollState == 0) {
            if (!viewModel.currentState.isRefreshing && !viewModel.currentState.isLoadingMore) {
                showProgressView(false, null)
            }
            // Makes the staggered grid recompute span assignments after scrolling stops, closing
            // gaps left by items of different heights.
            staggeredLayoutManager.invalidateSpanAssignments()
        }
    }

    /**
     * Positive button of the external-link dialog. The open is tracked before the web view is
     * launched.
     */
    private fun onOpenUrlConfirmed(url: String, dialog: DialogInterface, which: Int) {
        close()
        presenter.trackOpenWebsitePopup()
        openWebView(url)
    }

    /**
     * Negative button of the external-link dialog. The link list is reopened only when the profile
     * has more than one link. With a single link, the dialog just closes.
     */
    private fun onShowLinksClicked(dialog: DialogInterface, which: Int) {
        close()
        val linkUrls = viewModel.user?.profile?.linkUrls
        // linkUrls can be null when the user or profile is missing.
        if (linkUrls != null && linkUrls.size > 1) {
            showUrlList(linkUrls)
        }
    }

    /**
     * The found tab serves only as a presence check. The strip is scrolled to whichever tab is
     * currently selected. Returning Unit or null matches the nullable function type that
     * applyTabSelection expects.
     */
    private fun scrollToTab(tabLayout: TabLayout?, tab: UserDetailTab): Unit? {
        if (tabLayout != null && findTabByTag(tabLayout, tab) != null) {
            tabLayout.setScrollPosition(tabLayout.selectedTabPosition, 0f, true)
            return Unit
        }
        return null
    }

    /**
     * Passes the main tab strip and the view model's current tab to the given function.
     */
    private fun applyTabSelection(selectTab: (TabLayout?, UserDetailTab) -> Unit?) {
        selectTab(binding.tlTabs, viewModel.tab)
    }

    /**
     * The bounds check ignores a stale page number. For example, pageNumber 3 on a strip with 3
     * tabs leaves the strip unchanged.
     */
    private fun restoreTabScrollPosition(tabLayout: RoomTabLayout) {
        val position = viewModel.pageNumber
        if (position >= 0 && position < tabLayout.tabCount) {
            tabLayout.setScrollPosition(position, 0f, true)
        }
    }

    /**
     * A coordinator that is already at the top is left untouched.
     */
    private fun scrollToTopIfNeeded() {
        if (binding.coordinator.computeVerticalScrollOffset() > 0) {
            binding.coordinator.scrollTo(0, 0)
        }
    }

    private fun showInfoText(roomBinding: FragmentMyRoomBinding) {
        roomBinding.infoTextView.visibility = View.VISIBLE
        postDelayedInit()
    }

    private fun updateInfoText(roomBinding: FragmentMyRoomBinding, text: String?) {
        roomBinding.infoTextView.text = text
        postDelayedInit()
    }

    /**
     * Precondition: url is not empty, because the single-link path reads url[0]. setProfileImages
     * only wires this for non-empty lists.
     */
    fun handleUrlClick(url: List<String>) {
        presenter.trackOpenWebsite()
        // Several links open the bottom-sheet list instead of a dialog.
        if (url.size > 1) {
            showUrlList(url)
        } else {
            val selectedUrl = url[0]
            // A single link is followed only when it starts with https, compared
            // case-insensitively. Any other scheme is ignored without feedback.
            if (selectedUrl.lowercase().startsWith("https")) {
                if (selectedUrl.isServiceUrl()) {
                    openWebView(selectedUrl)
                } else {
                    showExternalLinkDialog(selectedUrl)
                }
            }
        }
    }

    /**
     * Compares by key, so two ItemModel instances for the same product match.
     */
    fun isSameItem(model: ItemModel, item: ItemModel): Boolean {
        return item.key == model.key
    }

    /**
     * items must be bookmarksAdapter's own list, as setItemCollected passes it. The index found in
     * items is written back into that adapter.
     */
    fun replaceBookmark(items: List<ItemModel>, model: ItemModel, item: ItemModel) {
        val index = items.indexOf(item)
        if (index > -1 && index < items.size) {
            bookmarksAdapter.items[index] = model
            bookmarksAdapter.notifyItemRangeChanged(index, 1)
        }
    }

    /**
     * Same replacement as replaceBookmark, for the purchase-history adapter.
     */
    fun replacePurchaseHistoryItem(items: List<ItemModel>, model: ItemModel, item: ItemModel) {
        val index = items.indexOf(item)
        if (index > -1 && index < items.size) {
            purchaseHistoryAdapter.items[index] = model
            purchaseHistoryAdapter.notifyItemRangeChanged(index, 1)
        }
    }

    /** Temporary members are handled asynchronously; other users open the profile editor. */
    fun onProfileClicked() {
        // Only the user's own room reacts. A missing user ends the click silently.
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            val user = viewModel.user ?: return
            if (user.type == UserModel.UserType.temporary_member) {
                val context = context ?: return
                viewModel.viewModelScope.launch {
                    navigateToRegisterScreen(user)
                }
            } else {
                context?.let {
                    startActivityForResult(ProfileEditActivity.createIntent(it, user), PROFILE_CHANGE)
                }
            }
        }
    }

    /**
     * The view passed in is the retry button, which is hidden at once. The header is always
     * refetched, and the current tab only when an earlier change left the view model dirty.
     */
    fun retry(view: View) {
        view.visibility = View.GONE
        presenter.refreshHeader()
        // dirty is set when an event inserted a collect outside a fetch.
        if (viewModel.dirty) {
            presenter.refreshCurrentTab(true)
        }
    }

    /**
     * The current user is passed so the editor knows the owner. The result comes back under
     * EditCollectionActivity.REQUEST_CODE.
     */
    fun openEditCollection() {
        if (context != null) {
            val intent = run {
                Intent(context, EditCollectionActivity::class.java)
                    .putExtra(EditCollectionActivity.EXTRA_USER, viewModel.user)
            }
            startActivityForResult(intent, EditCollectionActivity.REQUEST_CODE)
        }
    }

    fun onHeaderButtonClick() {
        openEditCollection()
    }

    /**
     * The current filter is passed in so the filter screen opens with it selected.
     */
    fun openCoordinateFilter() {
        val intent = CoordinateFilterActivity.newIntent(
            requireContext(),
            CoordinateFilterActivity.FilterSource.MYROOM,
            viewModel.filter,
        )
        startActivityForResult(intent, FILTER)
    }

    /**
     * PublicRangeFilterOptions.ALL clears the filter. updateCoordinateFilterView then hides the
     * filter icon and divider.
     */
    fun resetCoordinateFilter() {
        presenter.updateCoordinateFilter(CoordinateFilterActivity.PublicRangeFilterOptions.ALL)
    }

    /**
     * Each tab carries two tags. The tab's tag is its TabMyRoomBinding, and that binding's root
     * tag is the UserDetailTab. findTabByTag, setTabCount and onTabSelected all read them this
     * way.
     */
    fun createTab(layout: TabLayout, tabPosition: UserDetailTab): TabLayout.Tab {
        val tabBinding: TabMyRoomBinding =
            DataBindingUtil.inflate(LayoutInflater.from(layout.context), R.layout.tab_my_room, null, false)
        tabBinding.tabText.setText(tabPosition.title)
        tabBinding.tabContainer.setGravity(Gravity.CENTER_VERTICAL)
        // Read back in onTabSelected to choose which content to show.
        tabBinding.root.tag = tabPosition
        // Inflating with a null parent lets setCustomView adopt the root.
        return layout.newTab().setCustomView(tabBinding.root).setTag(tabBinding)
    }

    fun onSwipeRefresh() {
        onRefresh()
    }

    /**
     * current and previous are the coordinator's scrollY values, and state is the RecyclerView
     * state, where 1 means dragging and 0 idle.
     */
    fun onScrollStateChanged(current: Int, previous: Int, state: Int) {
        // While dragging, a growing scrollY collapses the app bar with animation. For example,
        // current 120 and previous 80 collapses it, while 80 against 120 does nothing.
        if (state == 1) {
            isDragging = true
            if (current > previous) {
                // Collapsing is animated and only requested, never the reverse, so expanding is
                // left to the user or to expandAppBarLayout.
                binding.appBar.setExpanded(false, true)
            }
        }
        if (state == 0) {
            isDragging = false
        }
    }

    /** Moves the toolbar below the top inset and grows the collapsing area by the same amount. */
    fun applyTopInset(topInset: Int) {
        binding.toolbarMyRoom.setPadding(
            binding.toolbarMyRoom.paddingLeft,
            topInset,
            binding.toolbarMyRoom.paddingRight,
            binding.toolbarMyRoom.paddingBottom,
        )
        // The minimum height is the inset, plus the action bar height, plus a dimension, truncated
        // by toInt. For example, 63 + 147 + 120.5 gives 330. It keeps the collapsed bar clear of
        // the inset.
        binding.collapsingLayout.minimumHeight = (
            topInset + getActionBarHeight() +
                resources.getDimension(R.dimen.header_collapsing_area_min_height)
            ).toInt()
    }

    /**
     * Job, about text and links are rebound from the model. A null profile leaves the description
     * and link views as they were.
     */
    fun bindUser(user: UserModel) {
        showOfficialUserJob(user)

        user.profile?.let {
            setUserDescription(it.about)
            setProfileImages(it.linkUrls)
        }

        // The expandable area is measured again after its children change visibility.
        binding.expandableArea.requestLayout()
    }

    /** Shows a dialog alert for when a user successfully blocks/unblocks someone. */
    fun showBlockResultDialog(isBlocked: Boolean) {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val dialogView = LayoutInflater.from(it).inflate(R.layout.dialog_report_finish, null)
            val dialogMessage = if (isBlocked) {
                resources.getString(R.string.block_success_message)
            } else {
                resources.getString(R.string.unblock_success_message)
            }
            dialogView.findViewById<TextView>(R.id.tv_report_text)?.text = dialogMessage

            val alertDialog = builder.setView(dialogView).create()
            alertDialog.show()

            // The window size is set after show, when the dialog window has been created. The
            // width comes from a dimension, and the height wraps the content.
            alertDialog.window?.setLayout(resources.getDimension(R.dimen.width_collect_finish_dialog).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dialog closes itself after the configured delay, using the guarded dismiss
            // because the host may be gone by then.
            Handler().postDelayed({
                dismissDialogIfActive(it, alertDialog)
            }, resources.getInteger(R.integer.time_collect_finish_dialog_dismiss).toLong())
        }
    }

    fun hideHeaderBanner() {
        binding.ivRoomBanner.visibility = View.GONE
    }

    /**
     * The toolbar becomes the support action bar only when the host is an AppCompatActivity.
     * configureActionBar then runs only if ActionBarHelper yields a bar.
     */
    fun setupActionBar() {
        activity?.let {
            (it as? AppCompatActivity)?.setSupportActionBar(binding.toolbarMyRoom)
            // configureActionBar decides the back arrow from the host type.
            ActionBarHelper.from(this).ifPresent { actionBar ->
                configureActionBar(it, actionBar)
            }
        }
    }

    /**
     * Sets each switch's state before attaching its listener, so on first binding the initial
     * state does not start a reload.
     */
    fun bindSwitches() {
        headerBinding.switchShowOriginalPhotoItems.run {
            // The primary switch starts from showOnlyMine and the secondary from allSelected.
            // Changes then flow through the two toggle handlers.
            isChecked = viewModel.showOnlyMine
            setOnCheckedChangeListener {
                buttonView, isChecked ->
                onPrimaryFilterToggled(buttonView, isChecked)
            }
        }

        headerBinding.switchShowUnavailableItems.run {
            isChecked = viewModel.allSelected
            setOnCheckedChangeListener {
                buttonView, isChecked ->
                onSecondaryFilterToggled(buttonView, isChecked)
            }
        }
    }

    /**
     * Sets up the horizontal genre bar and its click handling. Clicks select a genre, reload
     * collects and center the tapped chip. The bar starts hidden until updateGenreBarVisibility
     * finds genres.
     */
    fun setupGenreBar() {
        headerBinding.genreBar.run {
            setHasFixedSize(true)
            val context = rootView.context
            val scrollingLayoutManager = SmoothScrollToCenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            layoutManager = scrollingLayoutManager
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_small)))
            adapter = genreBarAdapter
        }

        genreBarAdapter.setOnGenreItemClickListener(
            object : GenreBarAdapter.OnGenreItemClickListener {
                override fun onGenreItemClicked(position: Int) {
                    // Taps are ignored while collects are loading or before the user is known, so
                    // one reload cannot start over another.
                    if (viewModel.collectItems.isLoading() || viewModel.user == null) return

                    // Position 0 means all genres. It clears lastItemId and sets an empty filter
                    // text. Any other position uses that genre's id for both.
                    viewModel.selectedId = position
                    viewModel.filterText = if (position == 0) {
                        viewModel.lastItemId = null
                        ""
                    } else {
                        val genre = genreBarAdapter.getGenreAt(position)
                        viewModel.lastItemId = genre?.id

                        genre?.id.toString()
                    }

                    presenter.refreshCollects(true)

                    // Posted so the scroll runs after the bar has laid out any selection change.
                    headerBinding.genreBar.post { headerBinding.genreBar.smoothScrollToPosition(position) }
                }
            },
        )

        // The bar starts hidden. showGenres and updateGenreBarVisibility reveal it on the collects
        // tab when genres exist.
        headerBinding.genreBar.visibility = View.GONE
    }

    /**
     * Builds the three likes subtabs in the order that likeContentType and getPagerIndexForType
     * use: 0 collects, 1 coordinates, 2 collections.
     */
    fun setupFeedTypeTabs() {
        headerBinding.feedTypeTab.tabLayout.run {
            removeAllTabs()
            val collectTab = newTab().setText(R.string.feed_collect)
            // The collects subtab is selected for COLLECT_LIKE and also whenever pageNumber is 0,
            // which covers every type outside the likes tab.
            addTab(collectTab, viewModel.contentType == ContentType2.COLLECT_LIKE || viewModel.pageNumber == 0)
            val coordinateTab = newTab().setText(R.string.liked_type_coordinate)
            addTab(coordinateTab, viewModel.contentType == ContentType2.COORDINATES_LIKE)
            val collectionTab = newTab().setText(R.string.feed_collection)
            addTab(collectionTab, viewModel.contentType == ContentType2.COLLECTION_LIKE)
            // The select listener is set after the tabs are added, so the addTab selection above
            // does not reload content.
            setTabSelectListener { index -> refreshContentAt(index) }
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
        // activityViewModel is null outside MainNaviActivity, so the initial tab is only recorded
        // inside that host.
        activityViewModel?.initialTab = ContentType2.BOOKMARK

        // Bookmarks use a single column.
        staggeredLayoutManager.spanCount = 1
        headerFooterAdapter.setWrappedAdapter(bookmarksAdapter)
        if (bookmarksAdapter.itemCount == 0) {
            presenter.refreshCurrentTab(true)
        } else {
            presenter.refreshBookmarks(true)
        }

        refreshCurrentContentView(ContentType2.BOOKMARK)
    }

    fun insertCollect(newCollect: CollectModel) {
        // New collects go right after the pinned ones.
        val pinnedItemCount = collectsAdapter.items.count { it.isPinned }
        // Example: with two pinned collects at the top, the new one goes to index 2, just below
        // them.
        collectsAdapter.items.add(pinnedItemCount, newCollect)
        collectsAdapter.notifyItemInserted(pinnedItemCount)
    }

    /**
     * Created in setupViews around rvUserContents. loadMoreIfNeeded reads its item count and last
     * visible position.
     */
    lateinit var endlessScrollHelper: EndlessScrollHelper

    /**
     * With initTab true, only the adapter, span count and tab state are installed, with no fetch
     * or empty-state update. With false, it does nothing when collections are already current.
     */
    fun showCollections(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType2.COLLECTION) {
            hideHeaderViews()
            viewModel.contentType = ContentType2.COLLECTION
            viewModel.tab = UserDetailTab.COLLECTIONS
            activityViewModel?.initialTab = ContentType2.COLLECTION

            staggeredLayoutManager.spanCount = 1
            headerFooterAdapter.setWrappedAdapter(collectionsAdapter)

            // Only a user-driven switch refreshes the empty state and reloads data.
            if (initTab.not()) {
                refreshCurrentContentView(ContentType2.COLLECTION)
                presenter.refreshCurrentTab(true)
            }
        }
    }

    /**
     * Covers every ContentType2, so a new type needs a branch here.
     */
    fun isCurrentListEmpty(): Boolean {
        return when (viewModel.contentType) {
            ContentType2.BOOKMARK -> bookmarksAdapter.itemCount == 0
            ContentType2.COLLECT -> collectsAdapter.itemCount == 0
            ContentType2.COLLECTION -> collectionsAdapter.itemCount == 0
            ContentType2.COORDINATES -> coordinatesAdapter.itemCount == 0
            ContentType2.PURCHASE_HISTORY -> purchaseHistoryAdapter.itemCount == 0
            ContentType2.COLLECT_LIKE -> likedCollectsAdapter.itemCount == 0
            ContentType2.COLLECTION_LIKE -> likedCollectionsAdapter.itemCount == 0
            ContentType2.COORDINATES_LIKE -> likedCoordinatesAdapter.itemCount == 0
        }
    }

    fun isHeaderVisible(): Boolean {
        return (binding.myRoomHeaderContainer.visibility == View.VISIBLE)
    }

    /**
     * Collects use two columns. A user-driven switch also scrolls to the top if an event left the
     * list dirty.
     */
    fun showCollects(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType2.COLLECT) {
            hideHeaderViews()
            viewModel.contentType = ContentType2.COLLECT
            viewModel.tab = UserDetailTab.COLLECTS
            activityViewModel?.initialTab = ContentType2.COLLECT

            // Two columns for the collect grid.
            staggeredLayoutManager.spanCount = 2
            headerFooterAdapter.setWrappedAdapter(collectsAdapter)

            if (initTab.not()) {
                refreshCurrentContentView(ContentType2.COLLECT)
                // Runs before the reload so that a dirty list starts from the first row.
                relayoutCollects()
                presenter.refreshCurrentTab(true)
            }
        }
    }

    /**
     * Loads the room banner into ivRoomBanner. With no user or a blank URL, nothing happens and
     * any earlier banner stays.
     */
    fun loadBanner() {
        viewModel.user?.let { user ->
            val url = user.room?.imageBanner?.url
            if (!url.isNullOrBlank()) {
                GlideImageRequestBuilder(imageLoader.with(this).load(url))
                    .into(binding.ivRoomBanner)
            }
        }
    }

    /**
     * Inside MainNaviActivity the search is handed over as a state bundle. Elsewhere
     * SearchActivity is started with the same channel and user extras and no transition animation.
     */
    fun openSearch() {
        viewModel.user?.let { user ->
            if (activity is MainNaviActivity) {
                val bundle = Bundle()
                bundle.putString(SearchDeepLink.KEYS.CHANNEL, "myroom")
                bundle.putLong("user_id", user.id.toLong())
                bundle.putString("user_name", user.fullname)
                (activity as MainNaviActivity).restoreState(bundle)
                return
            }
            context?.let {
                val intent = SearchActivity.createIntent(it, "myroom")
                intent.putExtra("user_id", user.id.toLong())
                intent.putExtra("user_name", user.fullname)
                // 201 is the request code for the search screen.
                startActivityForResult(intent, 201)
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    fun showCoordinates(initTab: Boolean) {
        if (initTab || viewModel.contentType != ContentType2.COORDINATES) {
            hideHeaderViews()
            viewModel.contentType = ContentType2.COORDINATES
            viewModel.tab = UserDetailTab.COORDINATES
            activityViewModel?.initialTab = ContentType2.COORDINATES

            staggeredLayoutManager.spanCount = 2
            headerFooterAdapter.setWrappedAdapter(coordinatesAdapter)

            if (initTab.not()) {
                refreshCurrentContentView(ContentType2.COORDINATES)
                presenter.refreshCurrentTab(true)
            }
        }
    }

    /**
     * Does nothing when the fragment is detached, because the return inside the elvis operator
     * leaves the whole function.
     */
    fun showUrlList(urls: List<String>) {
        ExternalLinkListBottomSheetDialog(urls, { selectedUrl -> onLinkSelected(selectedUrl) })
                .show(
                        activity?.supportFragmentManager ?: return,
                        "Web_Url_List"
                )
    }

    /**
     * A pull-to-refresh only proceeds when the list adapter is attached and the network is up. The
     * tab is re-derived from the content type before the presenter refreshes.
     */
    fun onRefresh() {
        if (binding.rvUserContents.adapter != null && NetworkUtil.isNetworkAvailable(context)) {
            viewModel.tab = viewModel.mapContentTypeToTab(viewModel.contentType)
            presenter.refresh()
        } else {
            // Otherwise the spinner is stopped at once so it does not keep spinning with nothing
            // loading.
            binding.mboundView0.isRefreshing = false
        }
    }

    /**
     * Shows the genre bar on the collects tab when genres exist, and hides it there when there are
     * none. On other tabs the bar's visibility is left as it was.
     */
    fun updateGenreBarVisibility() {
        context?.let { context ->
            if ((context as Activity).isFinishing) {
                return
            }
            // The genre bar only belongs to the collects tab
            if (binding.rvUserContents.adapter != null && viewModel.contentType == ContentType2.COLLECT) {
                // The genre count decides, so one genre is enough to show the bar.
                if (genreBarAdapter.itemCount > 0) {
                    // Show genre bar if we have items
                    headerBinding.genreBar.visibility = View.VISIBLE
                } else {
                    // Hide genre bar if we have no items
                    headerBinding.genreBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Asks the presenter for the next page once the user drags to within 8 rows of the end.
     */
    fun loadMoreIfNeeded() {
        val totalItemCount: Int = endlessScrollHelper.itemCount
        val lastVisibleItem: Int = endlessScrollHelper.lastVisiblePosition
        // Example: with 50 rows, a last visible position of 42 gives 50 >= 50 and loads, while 41
        // gives 49 and waits. The page must already be non-empty and the user must be dragging.
        if (binding.rvUserContents.adapter != null &&
                viewModel.user != null &&
                isCurrentListEmpty().not() &&
                lastVisibleItem + 8 >= totalItemCount &&
                isDragging &&
                presenter.canLoadMore()) {
            presenter.loadMore()
        }
    }

    /**
     * Rebuilds the current tab with initTab true, so each show method runs even though the type is
     * already current.
     */
    fun reloadCurrentTab() {
        when (viewModel.contentType) {
            ContentType2.COLLECT -> showCollects(true)
            ContentType2.COORDINATES -> showCoordinates(true)
            ContentType2.COLLECTION -> showCollections(true)
            ContentType2.PURCHASE_HISTORY -> showPurchaseHistory(true)
            ContentType2.BOOKMARK -> showBookmarks(true)
            ContentType2.COLLECT_LIKE -> switchContent(ContentType2.COLLECT_LIKE, true)
            ContentType2.COORDINATES_LIKE -> switchContent(ContentType2.COORDINATES_LIKE, true)
            ContentType2.COLLECTION_LIKE -> switchContent(ContentType2.COLLECTION_LIKE, true)
        }
        // Re-scrolls both tab strips to the restored tab afterwards.
        setupTabs()
    }

    /**
     * A non-cancelable confirmation. OK opens the link. The negative button can fall back to the
     * link list.
     */
    fun showExternalLinkDialog(selectedUrl: String) {
        activity?.let {
            // getButton only returns a button after show, which is why the negative button is
            // tinted pink at the end of the chain.
            RoomDialogBuilder(it)
                    .setMessage(R.string.open_external_site_confirmation_text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { dialog, which -> onOpenUrlConfirmed(selectedUrl, dialog, which) }
                    .setNegativeButton(R.string.cancel) { dialog, which -> onShowLinksClicked(dialog, which) }
                    .show()
                    .getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(it.getColor(R.color.room_pink))
        }
    }

    /**
     * Used when the likes tab is chosen. The current page's subtype is shown and the other header
     * sections are hidden.
     */
    fun switchContent(contentType: ContentType2, initTab: Boolean) {
        // If user re-selected the current tab, do nothing for LIKES collection.
        if (!initTab && (viewModel.contentType == ContentType2.COLLECT_LIKE ||
                        viewModel.contentType == ContentType2.COLLECTION_LIKE ||
                        viewModel.contentType == ContentType2.COORDINATES_LIKE)) {
            return
        }
        // Header sections are hidden before the liked list's own layout is applied in
        // refreshCurrentContentView.
        hideHeaderViews()
        showLikesContent(contentType)
    }

    /**
     * Same structure as showBookmarks, for the purchase-history list: one column, adapter swap,
     * reload, then the empty-state check.
     */
    fun showPurchaseHistory(initTab: Boolean) {
        // If user re-selected the current tab, do nothing.
        if (!initTab && (viewModel.contentType == ContentType2.PURCHASE_HISTORY ||
                        viewModel.baseId == -1L)) {
            return
        }
        hideHeaderViews()
        viewModel.contentType = ContentType2.PURCHASE_HISTORY
        viewModel.tab = UserDetailTab.PURCHASE_HISTORY
        activityViewModel?.initialTab = ContentType2.PURCHASE_HISTORY

        // Purchase history uses a single column.
        staggeredLayoutManager.spanCount = 1
        headerFooterAdapter.setWrappedAdapter(purchaseHistoryAdapter)

        if (purchaseHistoryAdapter.itemCount == 0) {
            presenter.refreshCurrentTab(true)
        } else {
            presenter.refreshCurrentTab(true)
        }
        refreshCurrentContentView(ContentType2.PURCHASE_HISTORY)
    }

    /**
     * Opens the URL in the in-app web view, starting it through myRoomHeaderView with
     * WEBVIEW_REQUEST. Nothing happens when detached.
     */
    fun openWebView(url: String) {
        context?.let { context ->
            WebViewLauncher(context, url, "").also { webViewLauncher ->
                myRoomHeaderView.startActivityForResult(
                        webViewLauncher.intent,
                        WEBVIEW_REQUEST)
                // Records webview as the reference after the launch.
                presenter.setRef("webview")
            }
        }
    }

    /**
     * Copies the pin flag from the listed collect with the same id onto the given model. A collect
     * that is not listed gets null, so a model from an event keeps the list's pin state.
     */
    fun withPinnedState(collect: CollectModel): CollectModel {
        return collect.copy(_isPinned = collectsAdapter.items.firstOrNull { it.id == collect.id }?.isPinned)
    }

    /**
     * Both tab strips are scrolled inside post, so setScrollPosition runs after the strips have
     * measured their tabs.
     */
    fun setupTabs() {
        val selectTab: (TabLayout?, UserDetailTab) -> Unit? = { layout, tab ->
            scrollToTab(layout, tab)
        }
        // The main strip scrolls only when the current tab is present in it.
        binding.tlTabs.post {
            applyTabSelection(selectTab)
        }
        // The feed-type strip only matters on the likes tab.
        if (viewModel.tab == UserDetailTab.LIKES) {
            val tlFeedType: RoomTabLayout = headerBinding.feedTypeTab.tabLayout
            tlFeedType.post {
                restoreTabScrollPosition(tlFeedType)
            }
        }
    }

    /**
     * Installs the liked list for the given subtype, records the subtype and page in the view
     * model, sets the column count and reloads.
     */
    fun showLikesContent(contentType: ContentType2) {
        val pageNumber: Int
        val spanCount: Int
        // Example: COORDINATES_LIKE gives page 1 and two columns. Any type other than the first
        // two falls to the collections branch with one column.
        when (contentType) {
            ContentType2.COLLECT_LIKE -> {
                headerFooterAdapter.setWrappedAdapter(likedCollectsAdapter)
                pageNumber = 0
                spanCount = 2
            }
            ContentType2.COORDINATES_LIKE -> {
                headerFooterAdapter.setWrappedAdapter(likedCoordinatesAdapter)
                pageNumber = 1
                spanCount = 2
            }
            else -> {
                // ContentType2.COLLECTION_LIKE
                headerFooterAdapter.setWrappedAdapter(likedCollectionsAdapter)
                pageNumber = 2
                spanCount = 1
            }
        }

        // Written before refreshCurrentContentView, which returns early unless the stored type
        // matches.
        viewModel.contentType = contentType
        viewModel.tab = UserDetailTab.LIKES
        viewModel.pageNumber = pageNumber
        activityViewModel?.initialTab = contentType

        staggeredLayoutManager.spanCount = spanCount
        refreshCurrentContentView(contentType)
        presenter.refreshCurrentTab(true)
    }

    override fun getViewModelClass(): Class<CollectionViewModel2> = CollectionViewModel2::class.java

    fun getInitialContent() = initialContentType

    /**
     * The root, header and footer bindings are inflated separately. The header and footer become
     * adapter rows in setupViews.
     */
    override fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        // A null parent is passed, and the root is returned for CoreFragment to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_room, null, false)
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.header_my_room_list, null, false)
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.footer_loading, null, false)
        return binding.root
    }

    /**
     * Registers for EventBus events and starts the presenter once the content view exists.
     */
    override fun contentViewCreated() {
        setHasOptionsMenu(true)
        // Unregistering first keeps a second call from failing, because EventBus throws when an
        // object is registered twice.
        eventBus.unregister(this)
        eventBus.register(this)
        presenter.init()
    }

    /**
     * The shared model is exposed only inside MainNaviActivity. Elsewhere it is null, and the
     * initialTab writes in the show methods are skipped.
     */
    override val activityViewModel: MainNaviViewModel?
        get() = if (context is MainNaviActivity) {
            sharedViewModel
        } else {
            null
        }

    /**
     * The page name comes from the content type on screen, so it changes as tabs switch.
     */
    override fun getPgn(): String {
        return viewModel.contentType.pageName
    }

    /**
     * Ids of pinned collects as strings, in list order.
     */
    override fun getPinnedCollectIds(): List<String> {
        return collectsAdapter.items
                ?.filter { it.isPinned }
                ?.map { it.id.toString() }
                ?: emptyList()
    }

    /**
     * Collects currently marked as selected, in list order.
     */
    override fun getSelectedCollects(): List<CollectModel> {
        return collectsAdapter.items.filter { it.isCollectSelected }
    }

    /**
     * OK runs onConfirm. Cancel only closes the dialog. Nothing is shown when detached.
     */
    override fun showDeleteConfirmDialog(message: String, onConfirm: () -> Unit) {
        val context = context ?: return
        RoomDialogBuilder(context)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    /**
     * Tells the user about profile images awaiting verification. Dismissing it stores a per-user
     * flag that setUser checks before showing it again.
     */
    override fun showProfileImageToVerifyDialog() {
        val context = context ?: return
        RoomDialogBuilder(context)
            .setTitle(R.string.profile_images_to_verify_title)
            .setMessage(R.string.profile_images_to_verify_message)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener {
                // Kept under the signed-in user's id, the key setUser reads, so the dialog shows
                // once per user.
                authManager.getCurrentUser()?.id?.let { sharedPreferenceRepository.putBoolean(it.toString(), true) }
            }
            .show()
    }

    override fun getSsc(): String {
        return "myroom"
    }

    /**
     * Called after header text or visibility changes. Half a second later the coordinator is put
     * back at the top if it has scrolled.
     */
    private fun postDelayedInit() {
        binding.root.postDelayed({
            scrollToTopIfNeeded()
        }, 500)
    }

    /**
     * When checkItemsAre yields no typed list, the adapter is left unchanged.
     */
    internal fun setCollectItems(collectAdapter: CollectAdapter, lists: List<BaseModel>, isAppendHistory: Boolean) {
        lists.checkItemsAre<CollectModel>()
                ?.let {
                    // Appending adds a range at the old end. For example, 20 rows plus 10 new ones
                    // inserts positions 20 to 29 without rebinding the rest.
                    if (isAppendHistory) {
                        val previousLastIndex = collectAdapter.itemCount
                        collectAdapter.items.addAll(it)
                        collectAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        // Replacing installs a mutable copy and rebinds every row.
                        collectAdapter.setItems(it.toMutableList())
                        collectAdapter.notifyDataSetChanged()
                    }
                }
    }

    /**
     * Same append-or-replace flow as setCollectItems, for collections.
     */
    internal fun setCollectionItems(collectionAdapter: CollectionAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<CollectionModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = collectionAdapter.itemCount
                        collectionAdapter.items.addAll(it)
                        collectionAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        collectionAdapter.setItems(it.toMutableList())
                        collectionAdapter.notifyDataSetChanged()
                    }
                }
    }

    /**
     * Same append-or-replace flow, for coordinates.
     */
    internal fun setCoordinateItems(coordinateAdapter: CoordinatesAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<CoordinateModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = coordinateAdapter.itemCount
                        coordinateAdapter.items.addAll(it)
                        coordinateAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        coordinateAdapter.setItems(it.toMutableList())
                        coordinateAdapter.notifyDataSetChanged()
                    }
                }
    }

    /**
     * Same append-or-replace flow, for item lists such as bookmarks and purchase history.
     */
    internal fun setItemList(itemAdapter: ItemAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<ItemModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = itemAdapter.itemCount
                        itemAdapter.items.addAll(it)
                        itemAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        itemAdapter.setItems(it.toMutableList())
                        itemAdapter.notifyDataSetChanged()
                    }
                }
    }

    /**
     * A blank or null description hides the about text.
     */
    private fun setUserDescription(description: String?) {
        binding.run {
            if (description.isNullOrBlank()) {
                tvAboutText.visibility = GONE
            } else {
                // only re-render when the text actually changed
                if (tvAboutText.text != description) {
                    // The view stays hidden while the collapsed text is being built, and is shown
                    // in onProcessCompleted. See more replaces it with the full text.
                    tvAboutText.visibility = GONE
                    tvAboutText.setCollapsedText(
                            description,
                            R.string.user_description_see_more,
                            onProcessCompleted = {
                                tvAboutText.visibility = VISIBLE
                            },
                            onSeeMoreCallback = {
                                tvAboutText.text = description
                            }
                    )
                }
            }
        }
    }

    private fun toggleHeaderVisibility() {
        with(headerBinding) {
            headerLinkCount.visibility = GONE
            headerLink.visibility = VISIBLE
        }
    }

    /**
     * Link rows appear only for verified users with at least one URL. The first URL is shown, with
     * a count of the others.
     */
    private fun setProfileImages(profileUrls: List<String>?) {
        // The isEmpty check also protects the reads of profileUrls[0] further down.
        if (profileUrls == null || profileUrls.isEmpty() || !presenter.isVerifiedUser()) {
            binding.webUrlContainer.visibility = GONE
            return
        }

        binding.run {
            tvWebUrlText.text = buildProfileSpannable(profileUrls)
            // Returns null for a single link, which hides the count view.
            val urlCount = getExternalLinkCountText(profileUrls.count())
            urlCount?.let {
                tvWebUrlCount.text = it
                tvWebUrlCount.visibility = VISIBLE
            } ?: tvWebUrlCount.run {
                visibility = GONE
            }
        }

        binding.run {
            webUrlContainer.visibility = VISIBLE
            webUrlContainer.setOnClickListener { view ->
                handleUrlClick(profileUrls)
            }
        }

        // Scrolls back to the top after the link row changes height.
        postDelayedInit()
    }

    fun showReportSentDialog() {
        showReportDialog()
    }

    /**
     * True opens the header's block dialog, false its unblock dialog.
     */
    override fun blockUnBlockUser(isBlock: Boolean) {
        if (isBlock) {
            myRoomHeaderView.showBlockDialog()
        } else {
            myRoomHeaderView.showUnblockDialog()
        }
    }

    override fun finish() {
        activity?.finish()
    }

    override fun campaignBannerVoteClicked() {
        context?.let { presenter.openCampaignPage(it) }
    }

    override fun campaignBannerLogoClicked() {
        context?.let { presenter.openCampaignInfo(it) }
    }

    /**
     * Fills the collects list only when the adapter is attached and shouldShowSection allows it.
     * An allowed null list changes nothing.
     */
    private fun setCollectItems(lists: List<BaseModel>?, isAppendHistory: Boolean) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COLLECT)) {
                return
            }
            lists?.let {
                setCollectItems(collectsAdapter, it, isAppendHistory)
            }
        }
    }

    /**
     * Liked collects are always replaced, never appended.
     */
    private fun setLikedCollectItems(lists: List<BaseModel>?) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COLLECT_LIKE)) {
                return
            }
            lists?.let {
                setCollectItems(likedCollectsAdapter, it, false)
            }
        }
    }

    /**
     * Replaces the whole collects list with the given models and rebinds every row.
     */
    fun onLikeCountChanged(modelList: List<CollectModel>) {
        collectsAdapter.run {
            setItems(modelList.toMutableList())
            notifyDataSetChanged()
        }
    }

    /**
     * After a delete, a toast is shown, the collects paging reference is reset, and the view
     * model's lists are re-applied through setCollects.
     */
    override fun onDeleted(count: Int) {
        context?.let {
            Toast.makeText(it, it.getString(R.string.alert_collect_deleted), Toast.LENGTH_SHORT).show()
        }
        // Clears the paging reference so the next load of collects starts again from the
        // beginning.
        viewModel.resetLastReference(ContentType2.COLLECT)
        setCollects()
    }

    /**
     * The own room passes the delete-all confirmation text to the presenter.
     */
    fun onDeleteAllSelected() {
        presenter.deleteAllSelectedCollects(if ((viewModel.source == RoomMemberType.APP_USER_ROOM)) getString(R.string.alert_delete_all_collects) else "")
    }

    /**
     * Skips updates while the host is finishing, and when the list adapter is not attached yet.
     */
    private fun updateCollectItem(collect: CollectModel) {
        if (null != activity && activity!!.isFinishing) {
            return
        }
        if (binding.rvUserContents.adapter != null) {
            // Only a collect already in the adapter (found by id) is redrawn, with the changed
            // model and its pin flag. Unknown ones are ignored.
            val index = collectsAdapter.items.indexOfFirst { it.id == collect.id }
            if (index >= 0) {
                collectsAdapter.items[index] = withPinnedState(collect)
                collectsAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun setCollectionItems(lists: List<BaseModel>?, isAppendHistory: Boolean) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COLLECTION)) {
                return
            }
            lists?.let {
                setCollectionItems(collectionsAdapter, it, isAppendHistory)
            }
        }
    }

    private fun setLikedCollectionItems(lists: List<BaseModel>?) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COLLECTION_LIKE)) {
                return
            }
            lists?.let {
                setCollectionItems(likedCollectionsAdapter, it, false)
            }
        }
    }

    /**
     * Keeps a saved or edited coordinate in step with the current filter.
     * presenter.filterCoordinates decides whether it still belongs in the list.
     */
    private fun updateCoordinateItem(coordinate: CoordinateModel, currentOwnerId: Long? = null) {
        if (null != activity && activity!!.isFinishing) {
            return
        }
        if (binding.rvUserContents.adapter != null) {
            // The filter is run on a one-item list. A non-empty result means the coordinate is
            // visible under the current filter.
            val isViewCoordinates = presenter.filterCoordinates(arrayListOf(coordinate)).isNotEmpty()
            if (isViewCoordinates) {
                // When a new coordinate's owner is the signed-in id, it goes to the top. Callers
                // that leave currentOwnerId null match only when currentId is null too.
                if (currentOwnerId == viewModel.currentId) {
                    if (!coordinatesAdapter.hasItem(coordinate)) {
                        coordinatesAdapter.run {
                            items.add(0, coordinate)
                            notifyItemInserted(0)
                        }
                        return
                    }
                }

                // A coordinate that is already listed is replaced in place and its row rebound.
                if (coordinatesAdapter.replaceItem(coordinate)) {
                    coordinatesAdapter.notifyItemChanged(coordinatesAdapter.indexOfItem(coordinate))
                }
            } else {
                // A coordinate the filter now hides is removed. The position is read before
                // removal.
                val coordinateItemPosition = coordinatesAdapter.indexOfItem(coordinate)
                if (coordinatesAdapter.removeItem(coordinate)) {
                    coordinatesAdapter.notifyItemRangeRemoved(coordinateItemPosition, 1)
                }
            }
        }
    }

    /**
     * Coordinates pass the same gate as the other lists. Because shouldShowSection ignores
     * coordinate errors, they still fill when only coordinates failed.
     */
    private fun setCoordinates(lists: List<BaseModel>?, isAppendHistory: Boolean) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COORDINATES)) {
                return
            }
            lists?.let {
                setCoordinateItems(coordinatesAdapter, it, isAppendHistory)
            }
        }
    }

    private fun setLikedCoordinates(lists: List<BaseModel>?) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.COORDINATES_LIKE)) {
                return
            }
            lists?.let {
                setCoordinateItems(likedCoordinatesAdapter, it, false)
            }
        }
    }

    /**
     * Like setLikedCollectItems, but the list is cast to ArrayList of ItemModel before being
     * replaced.
     */
    private fun setPurchaseHistoryItems(lists: List<BaseModel>?) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.PURCHASE_HISTORY)) {
                return
            }
            (lists as ArrayList<ItemModel>?)?.let { setItemList(purchaseHistoryAdapter, it, false) }
        }
    }

    private fun setBookMarkedItems(lists: List<BaseModel>?) {
        if (binding.rvUserContents.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), ContentType2.BOOKMARK)) {
                return
            }
            (lists as ArrayList<ItemModel>?)?.let { setItemList(bookmarksAdapter, it, false) }
        }
    }

    /**
     * A section shows only if it matches viewModel.contentType, where a null contentType skips
     * that check. It also needs none of the four collect and collection lists to have an error. A
     * null or empty list passes only when isCurrentListEmpty() is false.
     */
    private fun shouldShowSection(listIsNullOrEmpty: Boolean, contentType: ContentType2?): Boolean {
        val requestedContentType = viewModel.contentType

        if (contentType != null && contentType != requestedContentType) {
            return false
        }

        if (viewModel.collectLikeItems.hasError()
            || viewModel.collectItems.hasError()
            || viewModel.collectionItems.hasError()
            || viewModel.collectionLikeItems.hasError()
        ) {
            return false
        }
        // Example: an empty fetch while the adapter still holds 12 rows returns true. With an
        // empty adapter it returns false and nothing is applied.
        return if (listIsNullOrEmpty) !isCurrentListEmpty() else true
    }

    /**
     * Sets the collected flag on targetItem, then puts targetItem in place of every bookmark and
     * purchase entry with the same key.
     */
    fun setItemCollected(targetItem: ItemModel, isCollected: Boolean) {
        targetItem.isCollected = isCollected

        // handle update for a bookmark list item
        bookmarksAdapter.items?.run {
            // Matching is by key, so a different instance of the same product is still replaced.
            ListStreams.of(this)
                    .filter { isSameItem(targetItem, it) }
                    .forEach { replaceBookmark(this, targetItem, it) }
        }

        // handle update for a purchase history list item
        purchaseHistoryAdapter.items?.run {
            ListStreams.of(this)
                    .filter { isSameItem(targetItem, it) }
                    .forEach { replacePurchaseHistoryItem(this, targetItem, it) }
        }
    }

    /**
     * Shows one toast for each of the four collect and collection lists that failed. Each list
     * then passes through shouldShowSection, which rejects all four when any one has an error.
     */
    fun setCollects() {
        viewModel.run {
            if (collectLikeItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_likes)))
            }
            if (collectItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_collects)))
            }
            if (collectionItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_collections)))
            }
            if (collectionLikeItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_liked_collections)))
            }
        }

        // The refresh spinner's state is passed as the append flag for collects and collections.
        // The liked lists always replace.
        viewModel.run {
            setCollectItems(collectItems, binding.mboundView0.isRefreshing)
            setLikedCollectItems(collectLikeItems)
            setCollectionItems(collectionItems, binding.mboundView0.isRefreshing)
            setLikedCollectionItems(collectionLikeItems)
        }
    }

    /**
     * Reports coordinate errors as toasts, then applies both coordinate lists.
     */
    fun setCoordinates() {
        viewModel.run {
            if (coordinateItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_coordinates)))
            }
            if (coordinateLikeItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_liked_coordinates)))
            }
        }
        // Own coordinates get the same spinner-based append flag as collects. Liked coordinates
        // always replace.
        viewModel.run {
            setCoordinates(coordinateItems, binding.mboundView0.isRefreshing)
            setLikedCoordinates(coordinateLikeItems)
        }
    }

    /**
     * Reports errors for purchase history and bookmarks, then applies both lists. Neither error
     * blocks the other list.
     */
    fun setPurchaseHistories() {
        viewModel.run {
            if (purchaseHistoryItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_items)))
            }
            if (bookmarkItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_bookmarks)))
            }
        }

        viewModel.run {
            setPurchaseHistoryItems(purchaseHistoryItems)
            setBookMarkedItems(bookmarkItems)
        }
    }

    /**
     * Applies a freshly loaded user to the header, the about text and the link row. A null user
     * changes nothing.
     */
    override fun setUser(user: UserModel?) {
        user?.run {
            // The verification dialog shows in the own room only, and only until the stored flag
            // for the signed-in id is true. The flag on the model is also cleared so this model
            // does not ask again.
            if ((viewModel.source == RoomMemberType.APP_USER_ROOM) &&
                user.hasProfileImagesToVerify &&
                authManager.getCurrentUser()?.id?.let { sharedPreferenceRepository.getBoolean(it.toString()) } != true
            ) {
                presenter.showProfileImageToVerifyDialog()
                user.hasProfileImagesToVerify = false
            }

            // The header is updated in place only when it already holds a user and shows the same
            // user id. Otherwise it is given the user anew.
            if (myRoomHeaderView.viewModel.user != null && viewModel.currentId == user.id) {
                // Refreshes in place for the same user and avoids resetting the header's state.
                myRoomHeaderView.presenter.refreshProfileHeader()
            } else {
                myRoomHeaderView.viewModel.user = user
            }
            myRoomHeaderView.updateFollowControls()

            // In the own room, the loaded profile also becomes the session's current user.
            if ((viewModel.source == RoomMemberType.APP_USER_ROOM)) {
                authManager.setCurrentUser(user)
            }
            setUserDescription(user.profile?.about)
            setProfileImages(user.profile?.linkUrls)
            // A cleared campaign banner is never re-rendered here. A shown one is loaded again for
            // this user.
            if (viewModel.campaignInfo.value != null) {
                presenter.loadRoomCampaign()
            }
        }
    }

    fun expandAppBarLayout() {
        binding.appBar.setExpanded(true)
    }

    private fun showEmptyState(binding: FragmentMyRoomBinding, fragment: MyRoomFragment) {
        binding.root.post {
            if (binding.rvUserContents.adapter != null) {
                headerFooterAdapter.setFooterView(footerBinding.root)
                headerFooterAdapter.removeHeaderView()
                headerFooterAdapter.notifyDataSetChanged()
                showEmptyMessage(getEmptyMessageResId(viewModel.contentType))
                headerFooterAdapter.setHeaderView(footerBinding.root)
                headerFooterAdapter.notifyDataSetChanged()
            }
            headerFooterAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A null action is ignored. Otherwise the URL opens in the web view.
     */
    fun setEventToNavigateURL(offSiteAction: String?) {
        if (offSiteAction == null) return
        openWebView(offSiteAction)
    }

    /**
     * The item is built from its id alone before being handed to the collect screen.
     */
    fun setEventToNavigateProduct(productId: Int) {
        context?.let { presenter.openCreateCollect(it, ItemModel(_id = productId.toLong())) }
    }

    fun showCommonErrorToast() {
        context?.let { Toast.makeText(it, it.getString(R.string.error_common_message), Toast.LENGTH_SHORT).show() }
    }

    fun onCoordinateLiked() {}

    fun sendCoordinateShareCountLog(coordinateModel: CoordinateModel) {
        coordinatesAdapter.replaceItem(coordinateModel)
    }

    fun sendCoordinateClickLog(coordinateModel: CoordinateModel, coordinatesIndex: String) {
        val previousUuid = sharedPreferenceRepository.getString(Constants.KEY_PREVIOUS_SESSION_UUID)
        openCoordinateDetail(coordinateModel)
    }

    /**
     * A null list counts as empty. Each URI becomes a collect card, and every row is rebound.
     */
    fun onImagePicked(imageModels: MutableList<Uri>?) {
        collectsAdapter.run {
            addItems(imageModels.orEmpty().map { mapToCollectModel(it) })
            notifyDataSetChanged()
        }
    }

    fun setAlbums(lists: MutableList<String>?) {}

    /**
     * The list is rebuilt only when the image count changes. For example, 10 rows and 10 new
     * images leave the list unchanged.
     */
    fun setDeviceImages(images: MutableList<Uri>?) {
        collectsAdapter.run {
            // A null list compares unequal to any count, so the list is cleared and stays empty.
            if (itemCount != images?.size) {
                setItems(null)
                addItems(images.orEmpty().map { mapToCollectModel(it) })
                notifyDataSetChanged()
            }
        }
    }

    /** A picked device image shown as a collect card: the image is its top picture. */
    private fun mapToCollectModel(imageUri: Uri): CollectModel =
        CollectModel(_imageTop = PictureModel.newInstanceWithUrl(imageUri.toString()))

    /**
     * During a pull-to-refresh, the paging references of the five owned lists are reset so the
     * next load starts over. The liked lists keep theirs.
     */
    fun onError(throwable: Throwable) {
        // Outside a refresh, loaded pages and references stay as they were.
        if (binding.mboundView0.isRefreshing) {
            viewModel.resetLastReference(ContentType2.COLLECT)
            viewModel.resetLastReference(ContentType2.COLLECTION)
            viewModel.resetLastReference(ContentType2.COORDINATES)
            viewModel.resetLastReference(ContentType2.PURCHASE_HISTORY)
            viewModel.resetLastReference(ContentType2.BOOKMARK)
        }
        context?.let { Toast.makeText(it, throwable.message ?: it.getString(R.string.error_common_message), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Sets up the toolbar, the add button, the header view and finally the list, which needs the
     * adapters from initAdapters.
     */
    override fun initView() {
        setupActionBar()
        bindAddClick()
        setupHeaderView()
        setupViews()
    }

    /**
     * Builds every list adapter with this fragment as the listener, then wraps the collects
     * adapter as the starting content.
     */
    override fun initAdapters() {
        val onLikeClickListener = object : CollectAdapter.OnLikeClickListener {
            override fun onLikeClicked(isLiked: Boolean, collect: CollectModel, isBundled: Boolean) {
                presenter.trackLikeCollect(isLiked, collect)
            }
        }
        
        val likeCallback = object : CollectionAdapter.LikeCallback {
            override fun onLikeChanged(isLiked: Boolean, collectionModel: CollectionModel?) {
                presenter.trackLikeCollection(isLiked, collectionModel ?: return)
            }
        }
        
        val urlClickListener = object : URLSpanNoUnderline.UrlSpanClickListener {
            override fun onUrlSpanClicked(uri: Uri) {
                context?.let { ctx ->
                    SearchActivity.startActionView(ctx, uri) { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
                }
            }
        }

        // The share button shows only in another member's room when the viewed id differs from the
        // current id. Avatars show when the view model reports a valid id.
        val isOtherRoom = viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM
        // currentId is compared with baseId, the room owner's id set in initData.
        val showShareOthers = isOtherRoom && viewModel.currentId != viewModel.baseId
        val showUser = viewModel.isIdValid()

        // Collects get hashtag and URL handling, delete and like-count callbacks, and the
        // room-dependent share and avatar options.
        collectsAdapter = CollectAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setTransformFilter(HashTagUtil.FEED_FILTER)
            .setUrlSpanClickListener(urlClickListener)
            .setRootUserClickListener(null)
            .setLikeCountChangeListener(this)
            .setDeletedListener(this)
            .setLikeClickListener(onLikeClickListener)
            .setShowShareButton(showShareOthers)
            .setShowLinks(true)
            .setShowUserAvatar(showUser)
            .setShowImages(true)
            .build()

        // Liked collects always show share, timestamp and tags, and have no delete listener.
        likedCollectsAdapter = CollectAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setShowShareButton(true)
            .setShowTimestamp(true)
            .setShowTags(true)
            .setLikeCountChangeListener(this)
            .setRootUserClickListener(null)
            .setTransformFilter(HashTagUtil.FEED_FILTER)
            .setUrlSpanClickListener(urlClickListener)
            .setShowLinks(true)
            .setLikeClickListener(onLikeClickListener)
            .setShowImages(true)
            .build()

        // The Boolean flag is false for the user's own collections and true for liked collections.
        // Both adapters share the like callback.
        collectionsAdapter = ActivityFragmentBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setFlag(false)
            .setCallback(likeCallback)
            .build()

        likedCollectionsAdapter = ActivityFragmentBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setFlag(true)
            .setCallback(likeCallback)
            .build()

        val itemListener = object : ItemAdapter.ItemListener {
            override fun onItemClickListener(itemModel: ItemModel, position: Int) {
                val ctx = context ?: return
                presenter.openCreateCollect(ctx, itemModel)
            }
        }
        // Bookmarks and purchase history share one click listener, which opens collect creation
        // for the tapped item.
        bookmarksAdapter = ItemAdapter(requireContext(), itemListener, null, ItemView.DisplayOptions(false, false))
        purchaseHistoryAdapter = ItemAdapter(requireContext(), itemListener, null, ItemView.DisplayOptions(false, false))
        
        genreBarAdapter = GenreBarAdapter()

        // The own coordinates adapter is enabled only in another member's room. The liked
        // coordinates adapter below is always enabled. Both take the room owner's id.
        coordinatesAdapter = CoordinatesAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setEnabled(viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM)
            .setMultiSelect(true)
            .setUserId(viewModel.baseId)
            .setListener(this)
            .build()

        likedCoordinatesAdapter = CoordinatesAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setEnabled(true)
            .setMultiSelect(true)
            .setUserId(viewModel.baseId)
            .setListener(this)
            .build()

        // Collects are the default wrapped list until a show method swaps it.
        headerFooterAdapter = HeaderFooterAdapter(collectsAdapter)
    }

    /**
     * Moves arguments into the view model before anything is loaded. Room owner, source, filters
     * and the initial tab are set, then the first reload is scheduled.
     */
    override fun initData() {
        viewModel.imagePicker = ImagePickerFactory.forFragment(this)
        viewModel.baseId = userId
        viewModel.roomUserName = userName
        // The source derived from roomType drives almost every own-room versus member-room branch
        // in this class.
        viewModel.source = if (roomType == RoomType.MY_ROOM) RoomMemberType.APP_USER_ROOM else RoomMemberType.OTHER_MEMBER_ROOM
        originalFilter?.let { sharedViewModel.updateOriginalFilter(it) }
        // The argument, when present, has already overwritten the shared filter, so this reads the
        // effective value.
        viewModel.isOriginalPhotoFilter = sharedViewModel.originalFilter
        unavailableItemsFilter?.let { sharedViewModel.updateUnavailableItemsFilter(it) }
        viewModel.isUnavailableItemFilter = sharedViewModel.unavailableItemsFilter
        // When no initial type is passed, the view model keeps its own type. The tab and page are
        // then derived from it.
        initialContentType?.let { viewModel.contentType = it }
        viewModel.tab = viewModel.mapContentTypeToTab(viewModel.contentType)
        viewModel.pageNumber = getPagerIndexForType(viewModel.contentType)
        if (activity is MyRoomActivity) {
            (activity as MyRoomActivity).title = viewModel.roomUserName
        }
        presenter.syncUserFromHeader()
        // Set to true before observing, so the observer receives true as soon as the fragment is
        // started and rebuilds the tab once.
        viewModel.shouldReload.value = true
        // The fragment is the lifecycle owner, so deliveries stop when it is destroyed.
        viewModel.shouldReload.observe(this) { onShouldReloadChanged(it) }
    }

    /** A pending reload rebuilds the current tab once, then clears the flag. */
    private fun onShouldReloadChanged(shouldReload: Boolean?) {
        if (shouldReload != true) return
        // Cleared before the reload so that the delivery of false returns at the first check.
        viewModel.shouldReload.value = false
        reloadCurrentTab()
    }

    /**
     * Header for the collections tab. The new-collection button shows only in the own room and is
     * enabled when the user has at least one collect.
     */
    fun showCollectsHeader(collectCount: Int) {
        headerBinding.clCollectTopContainer.visibility = View.GONE
        headerBinding.coordinateFilterContainer.visibility = View.GONE
        headerBinding.layoutItemsHeader.visibility = View.GONE
        headerBinding.newCollectionButton.visibility =
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) View.VISIBLE else View.GONE
        setHeaderButtonEnabled(collectCount > 0)
    }

    /**
     * Header for the collects tab. The top container is shown, and the load-more button only when
     * asked. The other header parts are hidden.
     */
    fun setLoadMoreVisible(shouldShowLoadMore: Boolean) {
        headerBinding.coordinateFilterContainer.visibility = View.GONE
        headerBinding.newCollectionButton.visibility = View.GONE
        headerBinding.layoutItemsHeader.visibility = View.GONE
        headerBinding.clCollectTopContainer.visibility = View.VISIBLE
        headerBinding.btnCollectLoadMore.visibility = if (shouldShowLoadMore) View.VISIBLE else View.GONE
        setHeaderButtonEnabled(viewModel.collectCount > 0)
    }

    /**
     * Silently does nothing if the tab is missing or its tag is not a TabMyRoomBinding. Once set,
     * the count stays visible.
     */
    fun setTabCount(tabPosition: UserDetailTab, count: Int) {
        val tab: TabLayout.Tab? = findTabByTag(binding.tlTabs, tabPosition)
        if (tab != null) {
            // The tab's custom view binding is kept as its tag
            val tabBinding = tab.tag as? TabMyRoomBinding
            if (tabBinding != null) {
                tabBinding.tabCount.text = NumberFormatter.format(count)
                tabBinding.tabCount.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Header for the coordinates tab. Filter controls show only in the own room, then their
     * highlight is updated.
     */
    fun showCoordinatesHeader() {
        headerBinding.clCollectTopContainer.visibility = View.GONE
        headerBinding.newCollectionButton.visibility = View.GONE
        headerBinding.layoutItemsHeader.visibility = View.GONE
        headerBinding.coordinateFilterContainer.visibility =
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) View.VISIBLE else View.GONE
        this.updateCoordinateFilterView()
    }

    /**
     * The job line is set only for official users. For anyone else the job view is left as it was.
     */
    fun showOfficialUserJob(user: UserModel) {
        if (user.type == UserModel.UserType.official) {
            showUserJob(user.profile?.job)
        }
    }

    /**
     * A null request code starts the activity without expecting a result.
     */
    override fun launchActivity(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            startActivity(intent)
            return
        }
        startActivityForResult(intent, requestCode)
    }

    override fun launchCreateCoordinateScreen(imageUri: Uri?) {
        val context = context ?: return
        val intent = EditCoordinateActivity.createLaunchIntent(context, true, imageUri)
        launchActivity(intent, 9110)
    }

    /**
     * Starts a login flow whose result comes back to this fragment, tagged with screenReference as
     * its origin.
     */
    override fun launchLoginScreen(screenReference: String) {
        val loginRequest = ActionBuilder.create().fragment(this).forResult(true).build()
        loginRequest.setOrigin(screenReference)
        loginRequest.startLogin()
    }

    override fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel) {
        presenter.trackLikeCoordinate(isLikeAction, coordinate)
    }

    /** The likes tab shows only its type bar (collects, coordinates, collections). */
    private fun updateLikesLayout() {
        headerBinding.clCollectTopContainer.visibility = View.GONE
        headerBinding.coordinateFilterContainer.visibility = View.GONE
        headerBinding.newCollectionButton.visibility = View.GONE
        headerBinding.feedTypeTab.root.visibility = View.VISIBLE
    }

    /**
     * Header for purchase history and bookmarks: only the items header is shown.
     */
    fun showItemsHeader() {
        headerBinding.clCollectTopContainer.visibility = View.GONE
        headerBinding.coordinateFilterContainer.visibility = View.GONE
        headerBinding.newCollectionButton.visibility = View.GONE
        headerBinding.layoutItemsHeader.visibility = View.VISIBLE
    }

    fun bindAddClick() {
        binding.btnAdd.setOnClickListener { presenter.onCreateCoordinateClick() }
    }

    fun showSecondaryGroup() {
        headerBinding.groupPrimary.visibility = View.GONE
        headerBinding.groupSecondary.visibility = View.VISIBLE
    }

    /**
     * Refreshes the session if it has expired, then opens account creation with the new access
     * token. When authResult is null, the token passed is null. The error callback does nothing.
     */
    override fun navigateToRegisterScreen(userModel: UserModel?) {
        val context = context ?: return
        val userModel = userModel ?: return
        viewModel.viewModelScope.launch {
            // Launched on the view model's scope, so the work is tied to the view model's lifetime
            // rather than the view's.
            authManager.refreshRoomSessionIfExpired(
                { authResult: AuthResult? ->
                    val intent = AppUtils.createAccountCreateIntent(
                        context,
                        userModel,
                        authResult?.accessToken
                    )
                    launchActivity(intent, TEMP_REGISTER)
                },
                {}
            )
        }
    }

    /**
     * Changes clickability and the text color only. The button itself stays enabled.
     */
    fun setHeaderButtonEnabled(isEnable: Boolean) {
        headerBinding.newCollectionButton.isClickable = isEnable
        val colorRes =
            if (isEnable) R.color.gray_33 else R.color.core_text_disabled
        headerBinding.newCollectionText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                colorRes
            )
        )
    }

    private fun onEditCollectionClick(view: View) {
        openEditCollection()
    }

    private fun onFilterClick(view: View) {
        openCoordinateFilter()
    }

    private fun onAllCoordinatesClick(view: View) {
        resetCoordinateFilter()
    }

    fun setupHeaderClicks() {
        headerBinding.btnCollectLoadMore.setOnSingleClickListener { presenter.loadMore() }
        headerBinding.newCollectionButton.setOnClickListener(::onEditCollectionClick)
        headerBinding.btnRetry.setOnClickListener(::retry)
        headerBinding.coordinateFilterButton.setOnClickListener(::onFilterClick)
        headerBinding.filterIcon.setOnClickListener(::onAllCoordinatesClick)
    }

    /**
     * On success, the user's blocked flag is updated, the menu items switch and the header is
     * refetched. On failure, a generic error dialog is shown.
     */
    fun onBlockDeleteBlock(isBlocked: Boolean, success: Boolean) {
        showProgressView(false, null)
        if (success) {
            viewModel.user?.isBlocked = isBlocked
            updateMenuVisibility()
            presenter.refreshHeader()
            return
        }
        showErrorDialog(resources.getString(R.string.error_common), false) {}
    }

    /**
     * Rebuilds the menu on each call and keeps a reference to it for updateMenuVisibility and
     * onResume.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so items inflated earlier do not remain next to the new ones.
        menu.clear()
        this.menu = menu
        if (viewModel.source != RoomMemberType.APP_USER_ROOM) {
            // Another member's room picks its menu by login state. The own room always uses the
            // my_room menu.
            val menuId = if (authManager.isAuthenticated()) R.menu.member_room_logged_in else R.menu.member_room_logged_out
            inflater.inflate(menuId, menu)
        } else {
            inflater.inflate(R.menu.my_room, menu)
        }
        (activity as? AppCompatActivity)?.supportActionBar?.title = ""
    }

    override fun onDeletedError() {
        showErrorDialog(resource.getString(R.string.error_server_error), true) {}
    }

    /**
     * Refetches the user with no follow-up, and hides the loading dialog at once without waiting
     * for the fetch.
     */
    override fun onDeletedSuccess() {
        val presenter = presenter
        // The empty callback means nothing else runs once the user has been fetched.
        presenter.fetchUserThen {}

        hideLoadingDialog()
    }

    /**
     * Pairs with the registration in contentViewCreated, so events stop before the fragment goes
     * away.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Sends a picked image down the presenter's activity-result path, as RESULT_OK with the URI as
     * the intent data.
     */
    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        presenter.onActivityResult(legacyRequestCode, Activity.RESULT_OK, Intent().apply {
            data = imageUri
        })
    }

    /**
     * count is added to the user's likes and shown on the likes tab, only in MY_ROOM. For example,
     * 10 likes with a count of -1 shows 9.
     */
    override fun onLikeCountChange(count: Int) {
        val user = viewModel.user ?: return
        if (roomType == RoomType.MY_ROOM) {
            // The user model is changed in place, so later reads of likes see the new value.
            user.likes += count
            setTabCount(UserDetailTab.LIKES, user.likes)
        }
    }

    /**
     * Routes toolbar actions to the presenter. Only share returns true directly. The other actions
     * fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.abtn_settings -> {
                context?.let {
                    presenter.openSettings(it)
                }
            }
            R.id.abtn_search, R.id.menu_search -> {
                openSearch()
            }
            R.id.abtn_share, R.id.menu_share -> {
                // The toolbar share button stays disabled until onResume enables it again, which
                // blocks repeated taps while sharing opens.
                if (item.itemId == R.id.abtn_share) {
                    item.isEnabled = false
                }
                context?.let {
                    if (isAdded) {
                        presenter.apply {
                            shareProfile(it)
                            trackShareMyRoom()
                        }
                    }
                }
                // Share is consumed here and does not reach super.
                return true
            }
            R.id.menu_report -> {
                context?.let {
                    presenter.reportUser(it)
                }
            }
            R.id.menu_block -> {
                presenter.blockUser(true)
            }
            R.id.menu_unblock -> {
                presenter.blockUser(false)
            }
        }
        // Unhandled ids also end here.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val imagePicker = viewModel.imagePicker
        // The image picker gets the permission result first. super is only called when the picker
        // exists and did not handle the request.
        if (imagePicker != null && !imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        menu?.findItem(R.id.abtn_share)?.isEnabled = true
    }

    /**
     * Attaches the app bar offset listener. Nothing happens while the host is finishing.
     */
    fun onScrollListener() {
        if (activity?.isFinishing == true) {
            return
        }
        with(binding.appBar) {
            // Removing before adding leaves exactly one registration, however often this is
            // called.
            removeOnOffsetChangedListener(offsetChangedListener)
            addOnOffsetChangedListener(offsetChangedListener)
        }
    }

    override fun onStart() {
        super.onStart()
        // Only up to API 34 (UPSIDE_DOWN_CAKE) are the status bar made transparent and the
        // navigation bar colored while the fragment is visible.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity?.window?.apply {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = resources.getColor(R.color.navigationBar, null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity?.window?.apply {
                statusBarColor = resources.getColor(R.color.statusBar, null)
            }
        }
    }

    /**
     * Opens coordinate detail by the coordinate's uuid, through launchActivity with a request
     * code.
     */
    override fun openCoordinateDetail(coordinate: CoordinateModel) {
        context?.let {
            launchActivity(
                intent = CoordinateDetailActivity.createLaunchIntent(it, coordinate.uuid),
                requestCode = 9101
            )
        }
    }

    /**
     * Needs a signed-in current user. The session is refreshed if expired, then account creation
     * opens with its token.
     */
    override fun openRegisterPage() {
        val currentUser = authManager.getCurrentUser()
        context?.let {
            if (currentUser != null) {
                viewModel.viewModelScope.launch {
                    authManager.refreshRoomSessionIfExpired(
                        onComplete = { session ->
                            launchActivity(AppUtils.createAccountCreateIntent(it, currentUser, session?.accessToken), TEMP_REGISTER)
                        },
                        onError = {})
                }
            }
        }
    }

    /**
     * Empty-list messages for the own room, one for each ContentType2.
     */
    fun getEmptyMessageResId(contentType: ContentType2) = when (contentType) {
        ContentType2.COLLECT -> R.string.my_room_collects_empty
        ContentType2.COLLECT_LIKE -> R.string.my_room_liked_collects_empty
        ContentType2.COORDINATES -> R.string.my_room_coordinate_empty
        ContentType2.COORDINATES_LIKE -> R.string.my_room_liked_coordinate_empty
        ContentType2.PURCHASE_HISTORY -> R.string.my_room_purchase_history_empty
        ContentType2.COLLECTION -> R.string.my_room_collections_empty
        ContentType2.COLLECTION_LIKE -> R.string.my_room_liked_collections_empty
        ContentType2.BOOKMARK -> R.string.my_room_bookmarks_empty
    }

    fun buildProfileSpannable(profileUrls: List<String>): SpannableString {
        val url = profileUrls[0].stripSchemeAndWww()
        val spannable = SpannableString(url)

        // Precondition: profileUrls is not empty, because profileUrls[0] is read above.
        if (profileUrls.size > 1) {
            spannable.setSpan(TextAppearanceSpan(context, R.style.rds_footnote1), 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(context?.resources?.getColor(R.color.gray_71)?.let { ForegroundColorSpan(it) }, 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannable.setSpan(context?.resources?.getColor(R.color.hyperlink_blue)?.let { ForegroundColorSpan(it) }, 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return spannable
    }

    /**
     * Sets the collected flag on every liked collect whose id equals collectId, rebinding each
     * changed row.
     */
    fun updateLikedCollectCollected(collectId: Long, isCollected: Boolean) {
        if (likedCollectsAdapter.itemCount > 0) {
            val itemList = likedCollectsAdapter.items
            repeat(itemList.size) { index ->
                if (itemList[index].getId() != null) {
                    itemList[index].getId()?.let {
                        if (it == collectId) {
                            itemList[index].isCollected = isCollected
                            likedCollectsAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the own-room or the member-room message set, based on source.
     */
    fun getEmptyMessageResIdForMode(contentType: ContentType2): Int {
        return if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            getEmptyMessageResId(contentType)
        } else {
            getMemberRoomEmptyMessageResId(contentType)
        }
    }

    fun notifyLikedCollectChanged(collect: CollectModel) {
        // Only a collect found in the list is replaced and its position refreshed.
        val position = likedCollectsAdapter.indexOf(collect)
        if (position >= 0) {
            likedCollectsAdapter.items[position] = collect
            likedCollectsAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Stops the refresh spinner, then, if contentType is the one on screen, applies that tab's
     * header and shows or hides the empty message.
     */
    override fun refreshCurrentContentView(contentType: ContentType2) {
        val viewModel = viewModel
        // The spinner stops even when the type is not on screen and nothing else changes.
        binding.mboundView0.isRefreshing = false
        // Updates for a tab that is not on screen are dropped here.
        if (viewModel.contentType != contentType) {
            return
        }

        var isEmpty = false
        var isLoaded = false
        var emptyMessageResId = -1

        when (contentType) {
            ContentType2.COLLECT_LIKE -> {
                isLoaded = viewModel.collectLikeState.isLoaded
                isEmpty = likedCollectsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECT_LIKE)
                updateLikesLayout()
            }
            ContentType2.COORDINATES_LIKE -> {
                isLoaded = viewModel.coordinatesLikeState.isLoaded
                isEmpty = likedCoordinatesAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COORDINATES_LIKE)
                updateLikesLayout()
            }
            ContentType2.COLLECTION_LIKE -> {
                isLoaded = viewModel.collectionLikeState.isLoaded
                isEmpty = likedCollectionsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECTION_LIKE)
                updateLikesLayout()
            }
            ContentType2.COLLECT -> {
                isLoaded = viewModel.collectState.isLoaded
                isEmpty = collectsAdapter.itemCount == 0 && (!viewModel.collectState.hasMore || viewModel.allSelected)
                // Collects count as empty only when there is no more data or all items are
                // selected. For example, 0 rows with hasMore true and allSelected false shows the
                // load-more button instead of the empty message.
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECT)

                // Load more is visible if no items are found but has items to load
                setLoadMoreVisible(
                    collectsAdapter.itemCount == 0 && (viewModel.collectState.hasMore && !viewModel.allSelected)
                )
            }
            ContentType2.COORDINATES -> {
                isLoaded = viewModel.coordinatesState.isLoaded
                isEmpty = coordinatesAdapter.itemCount == 0
                // A filtered coordinates list that comes up empty gets a no-results message
                // instead of the plain empty text.
                emptyMessageResId = if (viewModel.filter == CoordinateFilterActivity.PublicRangeFilterOptions.ALL) {
                    getEmptyMessageResIdForMode(ContentType2.COORDINATES)
                } else {
                    R.string.my_room_no_coordinate_search_result_message
                }
                showCoordinatesHeader()
            }
            ContentType2.COLLECTION -> {
                isLoaded = viewModel.collectionState.isLoaded
                isEmpty = collectionsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECTION)
                showCollectsHeader(
                    viewModel.user?.collects ?: 0
                )
            }
            ContentType2.PURCHASE_HISTORY -> {
                isLoaded = viewModel.purchaseHistoryState.isLoaded
                isEmpty = purchaseHistoryAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.PURCHASE_HISTORY)
                showItemsHeader()
            }
            ContentType2.BOOKMARK -> {
                isLoaded = viewModel.bookmarkState.isLoaded
                isEmpty = bookmarksAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.BOOKMARK)
                showItemsHeader()
            }
        }

        // The message needs both an empty list and finished loading, so nothing flashes before the
        // first fetch completes.
        if (isEmpty && isLoaded) {
            showEmptyMessage(emptyMessageResId)
        } else {
            headerBinding.noItemsText.visibility = View.GONE
        }
    }

    /**
     * Scrolls to the first row once after an event-driven insert, then clears the flag.
     */
    override fun relayoutCollects() {
        if (viewModel.dirty) {
            binding.rvUserContents.scrollToPosition(0)
            viewModel.dirty = false
        }
    }

    override fun resetHeaderAppear() {
        myRoomHeaderView.resetViewModelFlag()
    }

    override fun resumeFavoriteFollowSubscription(fromFollowList: Boolean) {
        myRoomHeaderView.onFavoriteFollowSubscribeUser(false, fromFollowList)
    }

    /**
     * Rebinds a liked coordinate when replaceItem finds it. Nothing happens while the host is
     * finishing or before the adapter is attached.
     */
    fun notifyLikedCoordinateChanged(coordinate: CoordinateModel) {
        if (activity?.isFinishing == true) {
            return
        }

        if (binding.rvUserContents.adapter != null && likedCoordinatesAdapter.replaceItem(coordinate)) {
            likedCoordinatesAdapter.notifyItemChanged(likedCoordinatesAdapter.indexOfItem(coordinate))
        }
    }

    /**
     * Rebuilds the main tab strip for the current room. The tab is selected from
     * viewModel.contentType, then the strip is scrolled to it.
     */
    override fun setupContentTabs(isCoordinateEnabled: Boolean) {
        viewModel.tab = viewModel.mapContentTypeToTab(viewModel.contentType)
        viewModel.pageNumber = getPagerIndexForType(viewModel.contentType)
        val tabLayout = binding.tlTabs
        // Removing before adding keeps a single listener across repeated setups.
        tabLayout.removeOnTabSelectedListener(pageScrollListener)
        tabLayout.addOnTabSelectedListener(pageScrollListener)
        // With the listener attached, addTab with true fires onTabSelected. The matching show
        // method returns early because its type is already current.
        tabLayout.removeAllTabs()
        tabLayout.setBackgroundResource(android.R.color.transparent)

        fun TabLayout.addCustomTab(tabType: UserDetailTab, shouldSelect: Boolean) {
            val tab = createTab(this, tabType)
            addTab(tab, shouldSelect)
        }
        tabLayout.addCustomTab(UserDetailTab.COLLECTS, viewModel.contentType == ContentType2.COLLECT)
        // The coordinates tab exists only when enabled, so tab positions shift and tabs are found
        // by tag rather than by index.
        if (isCoordinateEnabled) {
            tabLayout.addCustomTab(UserDetailTab.COORDINATES, viewModel.contentType == ContentType2.COORDINATES)
        }
        tabLayout.addCustomTab(UserDetailTab.COLLECTIONS, viewModel.contentType == ContentType2.COLLECTION)
        tabLayout.addCustomTab(UserDetailTab.LIKES, viewModel.contentType == ContentType2.COLLECT_LIKE ||
            viewModel.contentType == ContentType2.COORDINATES_LIKE ||
            viewModel.contentType == ContentType2.COLLECTION_LIKE)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // Purchase history and bookmarks exist only in the own room. Other rooms center their
        // shorter strip.
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            tabLayout.addCustomTab(UserDetailTab.PURCHASE_HISTORY, viewModel.contentType == ContentType2.PURCHASE_HISTORY)
            tabLayout.addCustomTab(UserDetailTab.BOOKMARKS, viewModel.contentType == ContentType2.BOOKMARK)
        } else {
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        }
        setupTabs()
    }

    /**
     * Confirming opens the image picker's gallery. Cancel only closes the dialog.
     */
    override fun showCreateNewCoordinateDialog() {
        val context = context ?: return
        RoomDialogBuilder(context).setTitle(R.string.create_coordinate_popup_title)
            .setMessage(R.string.create_coordinate_popup_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> viewModel.imagePicker?.launchGallery() }
            .show()
    }

    /**
     * The message lives in the header row, inside the list.
     */
    fun showEmptyMessage(@StringRes messageResId: Int) {
        val emptyMessage = headerBinding.noItemsText
        emptyMessage.visibility = View.VISIBLE
        emptyMessage.setText(messageResId)
        // Scrolls to the top so the header row holding the message is visible.
        binding.rvUserContents.scrollToPosition(0)
    }

    /**
     * Loading and progress views are cleared even when no dialog is shown. The dialog needs a live
     * hosting activity and a non-blank message.
     */
    override fun showErrorDialog(errorMsg: String?, needTheme: Boolean, listener: () -> Unit) {
        hideLoadingDialog()
        showProgressView(false, null)
        val context = context ?: return
        val activity = context as? Activity
        // A context that is not an Activity shows no dialog.
        if (activity != null && !activity.isFinishing && !errorMsg.isNullOrBlank()) {
            val builder = RoomDialogBuilder(context).setTitle(R.string.error)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.ok) { _, _ -> listener.invoke() }
            if (needTheme) {
                builder.create().show()
                return
            }
            builder.show()
        }
    }

    /**
     * A null selected id falls back to position 0, the all-genres entry.
     */
    override fun showGenres() {
        genreBarAdapter.updateGenres(viewModel.categories)
        updateGenreBarVisibility()
        genreBarAdapter.selectPosition(viewModel.selectedId ?: 0)
        headerBinding.genreBar.scrollToPosition(viewModel.selectedId ?: 0)
    }

    /**
     * Pushes the loaded user into the tab counts, the menu and the header view. Nothing happens
     * with no user, or while the host activity is finishing.
     */
    override fun showHeader() {
        if (context != null) {
            if (!(context as Activity).isFinishing) {
                val model = viewModel.user ?: return
                if (isAdded) {
                    // Tab counts are written only while attached. The coordinates count is set
                    // only when coordinate tabs are enabled, and null counts as disabled.
                    setTabCount(UserDetailTab.COLLECTIONS, model.freeCollections)
                    setTabCount(UserDetailTab.COLLECTS, model.collects)
                    setTabCount(UserDetailTab.LIKES, model.likes)
                    if ((viewModel.coordinateTabsEnabled == true)) {
                        setTabCount(UserDetailTab.COORDINATES, model.coordinates)
                    }
                }
                updateMenuVisibility()
                myRoomHeaderView.refreshNotificationState()
                myRoomHeaderView.viewModel.userId = viewModel.baseId
                myRoomHeaderView.viewModel.userType = viewModel.userType
                myRoomHeaderView.viewModel.callback = viewModel.source
                myRoomHeaderView.viewModel.user = model
                bindUser(model)
            }
        }
    }

    /**
     * Shows or hides the loading footer row under the list.
     */
    override fun showLoadingMoreView(shouldShow: Boolean) {
        footerBinding.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Showing hides the list and runs the shimmer. Hiding restores the list, stops the shimmer and
     * hides the loading footer.
     */
    override fun showProgressView(shouldShow: Boolean, contentType: ContentType2?) {
        if (canToggleProgressView(shouldShow, contentType)) {
            if (shouldShow) {
                binding.rvUserContents.visibility = View.GONE
                binding.shimmerViewContainer.apply {
                    visibility = View.VISIBLE
                    startShimmer()
                }
                return
            }
            binding.rvUserContents.visibility = View.VISIBLE
            binding.shimmerViewContainer.apply {
                visibility = View.GONE
                stopShimmer()
            }
            showLoadingMoreView(false)
        }
    }

    /**
     * Shows the report-finished dialog, then dismisses it after the configured delay if the
     * activity is still alive.
     */
    override fun showReportDialog() {
        val context = context ?: return
        val dialog = AlertDialog.Builder(context)
            .setView(LayoutInflater.from(context).inflate(R.layout.dialog_report_finish, null))
            .create()
        dialog.show()
        dialog.window?.setLayout(
            resource.getDimension(R.dimen.width_collect_finish_dialog).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val host = activity
        Handler().postDelayed(
            { host?.let { dismissDialogIfActive(it, dialog) } },
            resource.getInteger(R.integer.time_collect_finish_dialog_dismiss).toLong()
        )
    }

    /**
     * An empty or null title hides the job line. A set title shows it and resets the scroll
     * afterwards.
     */
    fun showUserJob(title: String?) {
        if (title.isNullOrEmpty()) {
            binding.tvUserJob.visibility = View.GONE
        } else {
            binding.tvUserJob.text = title
            binding.tvUserJob.visibility = View.VISIBLE
            postDelayedInit()
        }
    }

    /**
      * Maps a page position of the likes tab to its content type.
      */
    fun likeContentType(position: Int): ContentType2 {
        // Any position other than 0 or 1, including a negative one, gives COLLECTION_LIKE.
        return when (position) {
            0 -> ContentType2.COLLECT_LIKE
            1 -> ContentType2.COORDINATES_LIKE
            else -> ContentType2.COLLECTION_LIKE
        }
    }

    /**
      * Shows the report item and the block or unblock item for another user's room.
      */
    fun updateMenuVisibility() {
        // The own room leaves the menu untouched.
        if (roomType != RoomType.MY_ROOM) {
            val unblockItem = menu?.findItem(R.id.menu_unblock)
            val blockItem = menu?.findItem(R.id.menu_block)
            val reportItem = menu?.findItem(R.id.menu_report)
            reportItem?.isVisible = true
            val model = viewModel.user ?: return
            unblockItem?.isVisible = model.isBlocked
            // Block shows only when the user is not blocked and can be followed. Unblock shows
            // exactly when blocked.
            blockItem?.isVisible = if (model.isBlocked) false else model.isFollowable
        }
    }

    override fun trackAdjustLikeAction() {
        context?.let { AdjustHelper.trackLike(it) }
    }

    override fun trackHeaderAppear() {
        myRoomHeaderView.resetViewModelFlag()
        myRoomHeaderView.refreshNotificationState()
    }

    /**
     * Empty-list messages for another member's room. Purchase history and bookmarks reuse the
     * own-room strings.
     */
    fun getMemberRoomEmptyMessageResId(contentType: ContentType2): Int {
        return when (contentType) {
            ContentType2.COLLECT_LIKE -> R.string.member_room_liked_collects_empty
            ContentType2.COORDINATES_LIKE -> R.string.member_room_liked_coordinate_empty
            ContentType2.COLLECTION_LIKE -> R.string.member_room_liked_collections_empty
            ContentType2.COLLECT -> R.string.member_room_collects_empty
            ContentType2.COORDINATES -> R.string.member_room_coordinate_list_empty
            ContentType2.COLLECTION -> R.string.member_room_collections_empty
            ContentType2.PURCHASE_HISTORY -> R.string.my_room_purchase_history_empty
            ContentType2.BOOKMARK -> R.string.my_room_bookmarks_empty
        }
    }

    /**
      * Marks the given collect and moves it to the first position of the list.
      */
    fun moveCollectToTop(collectId: Long) {
        // A collect that is not in the list gives an index of -1 and is ignored.
        val index = collectsAdapter.items.indexOfFirst { it.id == collectId }
        // A collect that is not listed is ignored.
        if (index < 0) return
        val model = collectsAdapter.items[index].copy(_isPinned = true)
        // In a list with more than one row, a collect not already first is moved to index 0 as a
        // pinned copy.
        if (collectsAdapter.itemCount != 1 && index != 0) {
            collectsAdapter.removeItem(model)
            collectsAdapter.notifyItemRemoved(index)
            collectsAdapter.items.add(0, model)
            collectsAdapter.notifyItemInserted(0)
            return
        }
        // Otherwise index is 0, because a one-item list has no other index, so the copy is written
        // in place and row 0 is rebound.
        collectsAdapter.items[index] = model
        collectsAdapter.notifyItemChanged(0)
    }

    /**
     * Each coordinate adapter is told the signed-in id and user type. It rebinds only when that id
     * changes.
     */
    override fun updateCoordinateAdapters() {
        val userId = viewModel.currentId
        if (userId != coordinatesAdapter.loginUserId) {
            coordinatesAdapter.loginUserId = userId
            coordinatesAdapter.loginUserType = viewModel.userType
            coordinatesAdapter.notifyDataSetChanged()
        }
        if (userId != likedCoordinatesAdapter.loginUserId) {
            likedCoordinatesAdapter.loginUserId = viewModel.currentId
            likedCoordinatesAdapter.loginUserType = viewModel.userType
            likedCoordinatesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * ALL hides the filter icon and divider and uses the normal text color. Any other filter shows
     * both and colors the button pink.
     */
    override fun updateCoordinateFilterView() {
        val header = headerBinding
        if (viewModel.filter == CoordinateFilterActivity.PublicRangeFilterOptions.ALL) {
            header.filterIcon.visibility = View.GONE
            header.dividerCoordinateFilter.visibility = View.GONE
            header.coordinateFilterButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_view_color))
            return
        }
        header.filterIcon.visibility = View.VISIBLE
        header.dividerCoordinateFilter.visibility = View.VISIBLE
        header.coordinateFilterButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.room_pink))
    }

    /**
     * Refreshes the menu, sets the collects adapter's signed-in state, rebinds every row, then
     * clears the loading state.
     */
    override fun updateViewsForLoginUser() {
        requireActivity().invalidateOptionsMenu()
        collectsAdapter.hideButtons()
        // Long press is enabled for the signed-in user's own collects.
        collectsAdapter.enableLongPress = true
        collectsAdapter.notifyDataSetChanged()
        viewModel.loadingState.value = false
    }

    /**
     * Rebinds only when the button setting actually changes.
     */
    override fun updateViewsForOtherMember(showButtons: Boolean) {
        if (collectsAdapter.showButtons != showButtons) {
            collectsAdapter.showButtons = showButtons
            collectsAdapter.notifyDataSetChanged()
        }
    }

    interface FollowersChangeListener {
        fun onFollowersChanged(userModel: UserModel)
    }

    /**
     * Routes fetched data to the adapter for contentType, appending or replacing, then updates the
     * empty state.
     */
    override fun updateDataFor(contentType: ContentType2, data: List<BaseModel>, isAppend: Boolean) {
        when (contentType) {
            ContentType2.COLLECT -> {
                setCollectItems(collectsAdapter, data, isAppend)
            }
            ContentType2.COLLECTION -> {
                setCollectionItems(collectionsAdapter, data, isAppend)
                // Collection and liked-list sizes are recorded after the update, so they count
                // appended rows too.
                viewModel.collectionsSize = collectionsAdapter.itemCount
            }
            ContentType2.PURCHASE_HISTORY -> {
                setItemList(purchaseHistoryAdapter, data, isAppend)
            }
            ContentType2.COLLECT_LIKE -> {
                setCollectItems(likedCollectsAdapter, data, isAppend)
                viewModel.likedCollectionsSize = likedCollectsAdapter.itemCount
            }
            ContentType2.COLLECTION_LIKE -> {
                setCollectionItems(likedCollectionsAdapter, data, isAppend)
                viewModel.collectionsLikesSize = likedCollectionsAdapter.itemCount
            }
            ContentType2.BOOKMARK -> {
                setItemList(bookmarksAdapter, data, isAppend)
            }
            ContentType2.COORDINATES -> {
                setCoordinateItems(coordinatesAdapter, data, isAppend)
            }
            ContentType2.COORDINATES_LIKE -> {
                setCoordinateItems(likedCoordinatesAdapter, data, isAppend)
            }
        }
        // A no-op unless contentType is the tab on screen.
        refreshCurrentContentView(contentType)
    }

    /** The progress view follows only the tab on screen; a null type means the whole room. */
    private fun canToggleProgressView(shouldShow: Boolean, contentType: ContentType2?): Boolean =
        contentType == null || contentType == viewModel.contentType

    private fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Returns the text for the number of links beyond the first. For example, 3 URLs pass 2. One
     * URL, or a detached fragment, gives null.
     */
    fun getExternalLinkCountText(urlCount: Int): String? {
        if (urlCount > 1) {
            context?.let {
                // The return inside let leaves the function with the formatted string.
                return it.getString(R.string.multiple_external_link_count_text, urlCount - 1)
            }
        }
        return null
    }

    /**
     * Wires pull-to-refresh, the header and footer rows, the tab strips, the grid layout and the
     * scroll handling for rvUserContents.
     */
    fun setupViews() {
        binding.apply {
            mboundView0.apply {
                setOnRefreshListener { onRefresh() }
                setColorSchemeResources(R.color.swipeRefreshIndicator)
            }
            // The header row is set before the other setup calls, which bind views inside it.
            headerFooterAdapter.setHeaderView(headerBinding.root)
            bindSwitches()
            setupGenreBar()
            setupFeedTypeTabs()
            setupTabs()
            setupHeaderClicks()
            footerBinding.apply {
                root.apply {
                    setOnClickListener(null)
                    visibility = View.GONE
                }
            }
            headerFooterAdapter.setFooterView(footerBinding.root)
            rvUserContents.apply {
                staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                staggeredLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                // Change animations are turned off so rows rebound by notifyItemChanged do not
                // flash.
                itemAnimator.let {
                    (it as SimpleItemAnimator).supportsChangeAnimations = false
                }
                layoutManager = staggeredLayoutManager
                endlessScrollHelper = EndlessScrollHelper(this)
            }
            rvUserContents.adapter = headerFooterAdapter
            rvUserContents.apply {
                // The gesture listener handles only long presses.
                addOnItemTouchListener(RecyclerViewGestureListener(context, this, object : RecyclerViewGestureListener.RecyclerViewClickListener {
                    override fun onClick(view: View) {
                        //not handled here
                    }

                    // A long press is forwarded to the collects adapter only on the collects tab.
                    override fun onLongClick(view: View) {
                        if (viewModel.contentType == ContentType2.COLLECT) {
                            rvUserContents.getChildViewHolder(view)?.let {
                                collectsAdapter.updateViewHolder(it)
                            }
                        }
                    }
                }))

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        handleScrollStateChanged(newState)
                    }
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Every scroll event checks whether the next page is due.
                        loadMoreIfNeeded()
                        // A dy of zero or less (scrolling up, or a layout pass with no movement)
                        // shows the bottom bar. Scrolling down hides it. Outside MainNaviActivity,
                        // the shared view model's categories flag gets the same value.
                        if (activity is MainNaviActivity) {
                            (activity as MainNaviActivity).setBottomBarVisibility(dy <= 0)
                        } else {
                           sharedViewModel.showCategories().value = dy <= 0
                        }
                    }
                })
            }
            // Coordinator scroll changes are passed on together with the list's current scroll
            // state, so dragging can collapse the app bar.
            coordinator.setOnVerticalScrollChangeListener { _, oldScrollY, scrollY, _ ->
                onScrollStateChanged(scrollY, oldScrollY, rvUserContents.scrollState)
            }
        }
    }

    fun trackPageView() {
        presenter.onPageView(false)
    }

    /**
     * Page index for the feed-type strip. Non-like types and null give 0.
     */
    fun getPagerIndexForType(type: ContentType2?): Int {
        return when (type) {
            ContentType2.COLLECT_LIKE -> 0
            ContentType2.COORDINATES_LIKE -> 1
            ContentType2.COLLECTION_LIKE -> 2
            else -> 0
        }
    }

    /**
     * Scans every tab and returns the first whose binding root tag is tabPosition, or null when
     * none matches.
     */
    fun findTabByTag(tabLayout: TabLayout, tabPosition:UserDetailTab): TabLayout.Tab? {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val binding = tab?.tag as? TabMyRoomBinding
            // Each tab's tag holds its TabMyRoomBinding, and that binding's root view tag holds the
            // UserDetailTab. The match is by reference, not equals.
            if (binding?.root?.tag === tabPosition) {
                return tab
            }
        }
        return null
    }

    /**
     * Returns 0 when detached. When the theme lacks actionBarSize, the default of -1 is returned.
     */
    fun getActionBarHeight(): Int {
        var actionBarHeight = 0
        context?.let {
            val styledAttributes = it.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
            // Only the first index is read, because a single attribute was requested.
            actionBarHeight = styledAttributes.getDimensionPixelSize(0, -1)
            styledAttributes.recycle()
        }
        return actionBarHeight
    }

    /**
     * Creates the profile header, applies its margins and inserts it. It also observes the top
     * inset so the toolbar keeps clear of it.
     */
    fun setupHeaderView() {
        myRoomHeaderView = MyRoomHeaderView(this@MyRoomFragment)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.setMargins(START_POSITION_MARGIN, resources.getDimensionPixelSize(R.dimen.avatar_margin_top), START_POSITION_MARGIN, START_POSITION_MARGIN)
        myRoomHeaderView.layoutParams = layoutParams
        // Index 1 places the header after the container's first child, which must already exist.
        binding.myRoomHeaderContainer.addView(myRoomHeaderView,1)

        // Each new inset value re-runs applyTopInset while the fragment's lifecycle is active.
        androidResource.getIntLiveData().observe(this@MyRoomFragment) { value ->
            applyTopInset(value)
        }
    }

    /**
     * Hides the six header sections at once. The show methods then reveal their own header pieces
     * through refreshCurrentContentView.
     */
    fun hideHeaderViews() {
        ViewUtils.setVisibilityAll(View.GONE,
                headerBinding.headerActions, headerBinding.headerStats,
                headerBinding.headerInfo, headerBinding.headerDescription, headerBinding.headerLink,
                headerBinding.headerLinkCount
        )
    }
}
