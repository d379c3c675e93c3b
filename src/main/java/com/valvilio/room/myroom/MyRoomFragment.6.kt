package com.valvilio.room.myroom

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.collect.CollectAdapterBuilder
import com.valvilio.room.common.collection.ActivityFragmentBuilder
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapterBuilder
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.item.ItemView
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.utils.URLSpanNoUnderline
import kotlinx.coroutines.launch
import unnamed.ActionBuilder
import unnamed.AppUtils
import unnamed.AuthResult
import unnamed.CollectTextHelper
import unnamed.CollectionViewModel2
import unnamed.ContentType2
import unnamed.EndlessScrollHelper
import unnamed.FooterLoadingBinding
import unnamed.HeaderFooterAdapter
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.NumberFormatter
import unnamed.RoomMemberType
import unnamed.SessionManager
import unnamed.TabItemBinding
import unnamed.UserDetailTab
import unnamed.UserProfileView
import unnamed.ViewClickHelper

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel2>(), UserProfileView,
    CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener,
    CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {

    /**
     * Scoped to the activity, so filter choices are shared with other fragments hosted by the same
     * activity.
     */
    private val sharedViewModel: MainNaviViewModel by activityViewModels()

    /**
     * Optional args. Null means the filter already held in sharedViewModel is kept rather than
     * overwritten.
     */
    @Arg(required = false)
    @JvmField var originalFilter: Boolean? = null

    @Arg(required = false)
    @JvmField var unavailableItemsFilter: Boolean? = null

    @Arg(required = false)
    @JvmField var initialContentType: ContentType2? = null

    /**
     * Required args. These defaults are only placeholders until FragmentArgs injects the real
     * values.
     */
    @Arg
    @JvmField var userId: Long = -1L
    @Arg
    @JvmField var userName: String = ""
    @Arg
    @JvmField var roomType: RoomMemberType = RoomMemberType.APP_USER_ROOM

    lateinit var authManager: SessionManager
    lateinit var binding: MyRoomFragmentBinding
    lateinit var headerBinding: MyRoomHeaderBinding
    lateinit var footerBinding: FooterLoadingBinding
    lateinit var myRoomHeaderView: MyRoomHeaderView
    lateinit var genreBarAdapter: GenreBarAdapter
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    lateinit var menu: Menu
    lateinit var headerFooterAdapter: HeaderFooterAdapter
    lateinit var dialogHelper2: EndlessScrollHelper

    override fun initView() {
        setupActionBar()
        bindAddClick()
        setupHeaderView()
        setupViews()
    }

    override fun initAdapters() {
        val onLikeClickListener = object : CollectAdapter.OnLikeClickListener {
            override fun onLikeClicked(isLiked: Boolean, collect: CollectModel, isBundled: Boolean) {
                presenter.trackLikeCollect(isLiked, collect)
            }
        }
        
        val likeCallback = object : CollectionAdapter.LikeCallback {
            override fun onLikeChanged(isLiked: Boolean, collectionModel: CollectionModel) {
                presenter.trackLikeCollection(isLiked, collectionModel)
            }
        }
        
        val urlClickListener = object : URLSpanNoUnderline.UrlSpanClickListener {
            override fun onUrlSpanClicked(uri: Uri) {
                // A tap that arrives while detached has no context and is dropped.
                context?.let { ctx ->
                    SearchActivity.startActionView(ctx, uri) { intent, requestCode ->
                        startActivityForResult(intent, requestCode)
                    }
                }
            }
        }

        // The share button appears only in another member's room, and only when currentId differs
        // from baseId.
        val isOtherRoom = viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM
        val showShareOthers = isOtherRoom && viewModel.currentId != viewModel.baseId
        val showUser = viewModel.isIdValid()

        collectsAdapter = CollectAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setTransformFilter(CollectTextHelper.transformFilter())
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

        likedCollectsAdapter = CollectAdapterBuilder.builder()
            .setActivity(activity)
            .setFragment(this)
            .setShowShareButton(true)
            .setShowTimestamp(true)
            .setShowTags(true)
            .setLikeCountChangeListener(this)
            .setRootUserClickListener(null)
            .setTransformFilter(CollectTextHelper.transformFilter())
            .setUrlSpanClickListener(urlClickListener)
            .setShowLinks(true)
            .setLikeClickListener(onLikeClickListener)
            .setShowImages(true)
            .build()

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
                // Same detached guard. Both item adapters share this listener, so a bookmark or
                // purchase tap opens collect creation.
                val ctx = context ?: return
                presenter.openCreateCollect(ctx, itemModel)
            }
        }
        bookmarksAdapter = ItemAdapter(requireContext(), itemListener, null, ItemView.DisplayOptions(false, false))
        purchaseHistoryAdapter = ItemAdapter(requireContext(), itemListener, null, ItemView.DisplayOptions(false, false))
        
        genreBarAdapter = GenreBarAdapter()

        // Own-room coordinates are disabled unless the room belongs to another member. Liked
        // coordinates are always enabled.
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

        // The header/footer wrapper starts on the collects list.
        headerFooterAdapter = HeaderFooterAdapter(collectsAdapter)
    }

    override fun initData() {
        viewModel.attachImagePicker(ImagePickerFactory.create(this))
        viewModel.updateUserId(userId)
        viewModel.updateUserName(userName)
        viewModel.updateRoomType(roomType)
        // An explicit arg first overrides the activity-wide filter. The local view model then
        // copies the shared value. Swapping these two steps would make the arg apply only on the
        // next open.
        originalFilter?.let { sharedViewModel.updateOriginalFilter(it) }
        viewModel.updateOriginalFilter(sharedViewModel.originalFilter)
        unavailableItemsFilter?.let { sharedViewModel.updateUnavailableItemsFilter(it) }
        viewModel.updateUnavailableItemsFilter(sharedViewModel.unavailableItemsFilter)
        // Tab and tab index are both derived from contentType, so they must be set after any
        // override from the arg.
        initialContentType?.let { viewModel.updateContentType(it) }
        viewModel.updateSelectedTab(viewModel.tabOf(viewModel.contentType))
        viewModel.updateSelectedTabIndex(getTabIndex(viewModel.contentType))
        if (activity is MyRoomActivity) {
            (activity as MyRoomActivity).setToolbarTitle(viewModel.title)
        }
        presenter.onViewReady()
        // Set before observing. LiveData hands the current value to a new observer once it is
        // active, so this triggers the first load.
        viewModel.shouldReload.value = true
        viewModel.shouldReload.observe(this) { onShouldReloadChanged(it) }
    }

    /**
     * Header sections are mutually exclusive, so each show* method hides the other sections first.
     * The edit button stays visible in the user's own room even with zero collects, but it is
     * disabled.
     */
    fun showCollectsHeader(collectCount: Int) {
        headerBinding.layoutCollectLoadMore.visibility = View.GONE
        headerBinding.layoutCoordinateFilter.visibility = View.GONE
        headerBinding.layoutItemsHeader.content.visibility = View.GONE
        headerBinding.layoutEditCollection.visibility =
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) View.VISIBLE else View.GONE
        setHeaderButtonEnabled(collectCount > 0)
    }

    /**
     * The load-more row stays visible while its button hides when there is nothing more, e.g.
     * shouldShowLoadMore = false shows the row without the button.
     */
    fun setLoadMoreVisible(shouldShowLoadMore: Boolean) {
        headerBinding.layoutCoordinateFilter.visibility = View.GONE
        headerBinding.layoutEditCollection.visibility = View.GONE
        headerBinding.layoutItemsHeader.content.visibility = View.GONE
        headerBinding.layoutCollectLoadMore.visibility = View.VISIBLE
        headerBinding.btnCollectLoadMore.visibility = if (shouldShowLoadMore) View.VISIBLE else View.GONE
        refreshCollectsHeader()
    }

    /**
     * Silently does nothing if the tab is missing or its tag is not a TabItemBinding. Once set,
     * the count stays visible.
     */
    fun setTabCount(tabPosition: UserDetailTab, count: Int) {
        val tab: TabLayout.Tab? = findTab(binding.tlTabs, tabPosition)
        if (tab != null) {
            // The tab's custom view binding is kept as its tag
            val tabBinding = tab.tag as? TabItemBinding
            if (tabBinding != null) {
                tabBinding.tvCount.text = NumberFormatter.format(count)
                tabBinding.tvCount.visibility = View.VISIBLE
            }
        }
    }

    fun showCoordinatesHeader() {
        headerBinding.layoutCollectLoadMore.visibility = View.GONE
        headerBinding.layoutEditCollection.visibility = View.GONE
        headerBinding.layoutItemsHeader.content.visibility = View.GONE
        headerBinding.layoutCoordinateFilter.visibility =
            if (viewModel.source == RoomMemberType.APP_USER_ROOM) View.VISIBLE else View.GONE
        this.updateCoordinateFilterView()
    }

    /**
     * Non-official users never get a job line. A null profile passes a null job through.
     */
    fun showOfficialUserJob(user: UserModel) {
        if (user.type == UserModel.UserType.official) {
            showUserJob(user.profile?.job)
        }
    }

    /**
     * A null request code means no result is expected, so a plain start is used.
     */
    override fun launchActivity(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            startActivity(intent)
            return
        }
        startActivityForResult(intent, requestCode)
    }

    override fun launchCreateCoordinateScreen(imageUri: Uri) {
        val context = context ?: return
        val intent = EditCoordinateActivity.createLaunchIntent(context, true, imageUri)
        // Any result handling must match request code 9110.
        launchActivity(intent, 9110)
    }

    override fun launchLoginScreen(screenReference: String) {
        val loginRequest = ActionBuilder.builder().setFragment(this).setFlag(true).build()
        loginRequest.setScreenReference(screenReference)
        loginRequest.launch()
    }

    override fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel) {
        presenter.likeCoordinate(isLikeAction, coordinate)
    }

    fun showItemsHeader() {
        headerBinding.layoutCollectLoadMore.visibility = View.GONE
        headerBinding.layoutCoordinateFilter.visibility = View.GONE
        headerBinding.layoutEditCollection.visibility = View.GONE
        headerBinding.layoutItemsHeader.content.visibility = View.VISIBLE
    }

    fun bindAddClick() {
        binding.btnAdd.setOnClickListener(::onAddClick)
    }

    fun showSecondaryGroup() {
        headerBinding.groupPrimary.visibility = View.GONE
        headerBinding.groupSecondary.visibility = View.VISIBLE
    }

    override fun navigateToRegisterScreen(userModel: UserModel) {
        val context = context ?: return
        // The context is captured before launching, so the callback does not read it from a
        // fragment that may have detached by then. The failure callback is empty, so a failed
        // refresh leads nowhere. A null authResult still launches, with a null token.
        viewModel.viewModelScope.launch {
            authManager.refreshRoomSessionIfExpired(
                { authResult: AuthResult? ->
                    val intent = AppUtils.createAccountCreateIntent(
                        context,
                        userModel,
                        authResult?.accessToken
                    )
                    launchActivity(intent, 104)
                },
                {}
            )
        }
    }

    /**
     * Only clickability is turned off, so the listener set in setupHeaderClicks survives. The
     * gray/disabled color mirrors the state.
     */
    fun setHeaderButtonEnabled(isEnable: Boolean) {
        headerBinding.layoutEditCollection.isClickable = isEnable
        val colorRes =
            if (isEnable) R.color.gray_33 else R.color.core_text_disabled
        headerBinding.tvEditCollection.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                colorRes
            )
        )
    }

    fun setupHeaderClicks() {
        ViewClickHelper.setOnClick(headerBinding.btnCollectLoadMore, ::hideAndRefresh)
        headerBinding.layoutEditCollection.setOnClickListener(::onEditCollectionClick)
        headerBinding.btnRetry.setOnClickListener(::onRetryClick)
        headerBinding.btnFilter.setOnClickListener(::onFilterClick)
        headerBinding.btnAllCoordinates.setOnClickListener(::onAllCoordinatesClick)
    }

    /**
     * The progress view is hidden on both outcomes. On failure the block state and the user are
     * left untouched. With a null user the flag is not stored, but the UI still switches.
     */
    fun onBlockDeleteBlock(isBlocked: Boolean, success: Boolean) {
        showProgressView(false, null)
        if (success) {
            viewModel.user?.isBlocked = isBlocked
            showBlockedState(isBlocked)
            refreshUser()
            return
        }
        showErrorDialog(getResource().getString(R.string.error_common), false) {}
    }

    companion object
}
