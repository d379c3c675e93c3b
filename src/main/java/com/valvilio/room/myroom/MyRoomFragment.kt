package com.valvilio.room.myroom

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
import unnamed.CollectLikedEvent
import unnamed.CollectModelUpdateEvent
import unnamed.CollectPinEvent
import unnamed.CollectHolder
import unnamed.CollectRemovedEvent
import unnamed.CollectSavedEvent
import unnamed.CollectUpdatedEvent
import unnamed.CollectionRemovedEvent
import unnamed.CollectionSavedEvent
import unnamed.CollectionUpdateEvent
import unnamed.ContentType2
import unnamed.EndlessScrollHelper
import unnamed.EventBus2
import unnamed.FooterLoadingBinding
import unnamed.HeaderFooterAdapter
import unnamed.ImageLoader3
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.ResourceProvider
import unnamed.RoomMemberType
import unnamed.SessionManager
import unnamed.SharedPreferenceRepository
import unnamed.Subscribe
import unnamed.UserProfileView
import unnamed.CollectionViewModel2

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel2>(), UserProfileView,
    CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener,
    CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {

    companion object {
        // Activity request code.
        const val EXTERNAL_WEBLINK_DIALOG_TAG = "Web_Url_List"
        const val FOLLOW_REQUEST = 100
        const val PROFILE_CHANGE = 101
        const val FOLLOW_USER = 102
        const val REPORT = 103
        const val TEMP_REGISTER = 104
        const val RANK_INFO = 105
        const val VIEW_PAGE = 106
        const val QR_CODE = 107
        const val FILTER = 108
        const val ITEM_COLLE = 301
        const val ROOM_NOTIFICATION_SETTINGS = 109
        const val WEBVIEW_REQUEST = 110
        const val HTTPS_SCHEMA = "https"

        const val REQUEST_CAMPAIGN_CODE = 139
        const val SYSTEM_NOTIFICATION_SETTINGS = 900
    }

    lateinit var headerBinding: MyRoomHeaderBinding
    lateinit var footerBinding: FooterLoadingBinding
    lateinit var androidResource: ResourceProvider
    lateinit var authManager: SessionManager
    lateinit var eventBus: EventBus2
    lateinit var imageLoader: ImageLoader3

    @Arg(required = false) @JvmField var initialContentType: ContentType2? = null

    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var genreBarAdapter: GenreBarAdapter
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    @Arg(required = false) @JvmField var originalFilter: Boolean? = null
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var resource: Resources
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    lateinit var menu: Menu
    lateinit var headerFooterAdapter: HeaderFooterAdapter
    @Arg(required = false) @JvmField var unavailableItemsFilter: Boolean? = null
    lateinit var dialogHelper2: EndlessScrollHelper

    lateinit var staggeredLayoutManager: StaggeredGridLayoutManager

    private var appBarOffset: Int = 0
    private var isDragging = false
    private lateinit var binding: MyRoomFragmentBinding

    @Arg @JvmField var userId: Long = -1
    @Arg @JvmField var userName = ""
    @Arg @JvmField var roomType = RoomMemberType.APP_USER_ROOM

    /**
     * Scoped to the activity's ViewModelStore, so this instance is shared with the activity and
     * its other fragments.
     */
    private val activityViewModelLazy = createViewModelLazy(
        MainNaviViewModel::class,
        { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private lateinit var offsetChangedListener: AppBarLayout.OnOffsetChangedListener

    override fun createPresenter() = MyRoomPresenter(this)

    private lateinit var pageScrollListener: PageScrollListener

    /**
     * Handlers run on the main thread because they change adapters and notify the RecyclerView
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectPinEvent) {
        // Unpinning reloads from the first page, while pinning is applied locally through
        // pinCollect.
        if (!event.isPinned) {
            reloadFirstPage()
            return
        }
        pinCollect(event.collectId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectSavedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            // Inserts only when a page has already been loaded. An empty list is left for the
            // normal load to fill, and a collect already shown is never added twice.
            if (!collectsAdapter.contains(event.collect) && !viewModel.collectItems.isEmpty()) {
                insertCollect(event.collect)
                viewModel.isDirty = true
            }
            (presenter as MyRoomContract).refresh()
            notifyLikedCollectChanged(event.parent)
            event.collect.item?.let { setItemCollected(it, true) }
        } else {
            updateCollectItem(event.parent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectRemovedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            updateCollectItem(event.collect)
        } else {
            notifyLikedCollectChanged(event.collect)
        }
        // Collections are refreshed in both room types after a collect is removed.
        presenter.refreshCollections(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectHolder) {
        val collect = event.collect
        updateCollectItem(collect)
        notifyLikedCollectChanged(collect)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectModelUpdateEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            // The position is read before removal, because once the item is gone it can no longer
            // be looked up and notifyItemRemoved needs its old slot.
            val index = collectsAdapter.indexOf(event.collect)
            if (collectsAdapter.removeItem(event.collect)) {
                collectsAdapter.notifyItemRemoved(index)
                // Rebinds the row that has shifted into the removed slot.
                collectsAdapter.notifyItemRangeChanged(index, 1)
            }
            if (collectsAdapter.itemCount == 0) {
                // When the last row goes, a null lastItemId means no further page exists, so the
                // whole view refreshes. Otherwise the genre selection is cleared instead.
                if (viewModel.lastItemId == null) {
                    refreshCurrentContentView(ContentType2.COLLECT)
                } else {
                    presenter.removeGenreSelection()
                }
            }
            // The parent is marked not collected in the liked list, and its item is marked not
            // collected as well.
            updateLikedCollectCollected(event.parent.id.toLong(), false)
            event.collect.item?.let { setItemCollected(it, false) }
            presenter.refreshCollections(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectUpdatedEvent) {
        val collect = event.collect
        if (collect.isLiked) {
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
                if (!likedCollectsAdapter.contains(collect)) {
                    likedCollectsAdapter.addItem(collect)
                    // Only position 0 is notified, so addItem must place the item at the front for
                    // the view to match.
                    likedCollectsAdapter.notifyItemInserted(0)
                }
            }
        } else {
            // Captured before removeItem, for the same reason as the other removal handlers.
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

        // In another member's room nothing is added or removed. Only rows whose liked state
        // differs from the event are refreshed.
        if (viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM) {
            val collectIndex = collectsAdapter.indexOf(collect)
            // Guards against indexOf returning a position outside the adapter, such as -1 when the
            // collect is absent.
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
                    // hasItem is checked so indexOf gives a valid position for notifyItemChanged.
                    if (likedCollectsAdapter.hasItem(collect)) {
                        likedCollectsAdapter.notifyItemChanged(likedCollectsAdapter.indexOf(collect))
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionSavedEvent) {
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            if (!collectionsAdapter.contains(event.collection) && !viewModel.collectionItems.isEmpty()) {
                collectionsAdapter.addItem(event.collection)
                collectionsAdapter.notifyItemInserted(0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionUpdateEvent) {
        val collection = event.collection
        if (collectionsAdapter.hasItem(collection)) {
            collectionsAdapter.notifyItemChanged(collectionsAdapter.indexOf(collection))
        }
        if (likedCollectionsAdapter.hasItem(collection)) {
            likedCollectionsAdapter.notifyItemChanged(likedCollectionsAdapter.indexOf(collection))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: CollectionRemovedEvent) {
        // Read before removal for the same reason as the collect list: the removed row's old
        // position is needed for the notify calls.
        val index = collectionsAdapter.indexOf(e.collection)
        if (collectionsAdapter.removeItem(e.collection)) {
            collectionsAdapter.notifyItemRemoved(index)
            collectionsAdapter.notifyItemRangeChanged(index, 1)
            // Keeps the paging cursor on the adapter's current itemId, so the next page is fetched
            // relative to what remains after the removal.
            if (viewModel.sinceId != collectionsAdapter.itemId) {
                viewModel.sinceId = collectionsAdapter.itemId
            }
            // Below four rows the list is topped up from the next page. For example, deleting one
            // of four leaves three and triggers a load. Only when nothing more can load and the
            // list is empty does the whole view refresh.
            if (collectionsAdapter.itemCount < 4) {
                if (presenter.hasMoreContent()) {
                    presenter.loadMoreItems()
                } else if (collectionsAdapter.itemCount == 0) {
                    refreshCurrentContentView(ContentType2.COLLECTION)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectLikedEvent) {
        val collection = event.collection
        if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
            if (collection.isLiked) {
                if (!likedCollectionsAdapter.contains(collection)) {
                    likedCollectionsAdapter.addItem(collection)
                    likedCollectionsAdapter.notifyItemInserted(0)
                }
            } else {
                val index = likedCollectionsAdapter.indexOf(collection)
                if (likedCollectionsAdapter.removeItem(collection)) {
                    likedCollectionsAdapter.notifyItemRemoved(index)
                    likedCollectionsAdapter.notifyItemRangeChanged(index, 1)
                    // Same top-up rule as the collections list: under four rows load more, or
                    // refresh once the list is empty.
                    if (likedCollectionsAdapter.itemCount < 4) {
                        if (presenter.hasMoreContent()) {
                            presenter.loadMoreItems()
                        } else if (likedCollectionsAdapter.itemCount == 0) {
                            refreshCurrentContentView(ContentType2.COLLECTION_LIKE)
                        }
                    }
                }
            }
        } else {
            if (collectionsAdapter.hasItem(collection)) {
                collectionsAdapter.notifyItemChanged(collectionsAdapter.indexOf(collection))
            }
            if (likedCollectionsAdapter.hasItem(collection)) {
                likedCollectionsAdapter.notifyItemChanged(likedCollectionsAdapter.indexOf(collection))
            }
        }
    }

}
