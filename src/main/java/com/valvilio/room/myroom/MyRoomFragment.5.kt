package com.valvilio.room.myroom

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import com.valvilio.room.utils.checkItemsAre
import javax.inject.Inject
import kotlin.jvm.JvmField
import okhttp3.HttpUrl
import unnamed.AuthManager
import unnamed.CollectionViewModel
import unnamed.ContentType
import unnamed.EventBus
import unnamed.FooterLoadingBinding
import unnamed.HeaderFooterAdapter
import unnamed.ImageLoader
import unnamed.ListStreams
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomPresenter
import unnamed.ResourceProvider
import unnamed.SharedPreferenceRepository
import unnamed.UserProfileView
import unnamed.setCollapsedText

/**
 * to show whole information about current profile user.
 */
@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel>(), UserProfileView, CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener, CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {

    /**
     * Optional argument, null when the caller supplies none.
     */
    @JvmField
    @Arg(required = false)
    var initialContentType: ContentType? = null
    private lateinit var binding: MyRoomFragmentBinding
    private lateinit var headerBinding: MyRoomHeaderBinding
    private lateinit var footerBinding: FooterLoadingBinding
    private lateinit var myRoomHeaderView: MyRoomHeaderView
    private lateinit var collectsAdapter: CollectAdapter
    private lateinit var collectionsAdapter: CollectionAdapter
    private lateinit var likedCollectionsAdapter: CollectionAdapter
    private lateinit var purchaseHistoryAdapter: ItemAdapter
    private lateinit var bookmarksAdapter: ItemAdapter
    private lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var resource: Resources
    private lateinit var likedCoordinatesAdapter: CoordinatesAdapter

    private lateinit var headerFooterAdapter: HeaderFooterAdapter

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var androidResource: ResourceProvider

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var eventBus: EventBus

    override fun getViewModelClass() = CollectionViewModel::class.java

    fun getInitialContent() = initialContentType

    override fun createContentView(): View {
        val inflater = LayoutInflater.from(context)
        binding = MyRoomFragmentBinding.inflate(inflater, null, false)
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.header_my_room_list, null, false)
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.footer_loading, null, false)
        return binding.root
    }

    override fun contentViewCreated() {
        setHasOptionsMenu(true)
        // Unregistering first keeps this fragment registered only once if the content view is
        // created again.
        eventBus.unregister(this)
        eventBus.register(this)
        presenter.init()
    }

    override fun getActivityViewModel(): MainNaviViewModel? {
        // The shared view model is only handed out when the host is a MainNaviActivity. Any other
        // host gets null.
        return if (context is MainNaviActivity) {
            sharedViewModel
        } else {
            null
        }
    }

    override fun getPgn(): String {
        return viewModel.contentType.pageName
    }

    override fun getPinnedCollectIds(): List<String> {
        // Pinned collect ids are returned as strings. An adapter with no item list gives an empty
        // list.
        return collectsAdapter.getItems()
                ?.filter { it.isPinned }
                ?.map { it.id.toString() }
                ?: emptyList()
    }

    override fun getSsc(): String {
        return "myroom"
    }

    private fun postDelayedInit() {
        // The scroll to the top runs 500 ms after the profile links are set, not at once.
        binding.root.postDelayed({
            scrollToTop(this)
        }, 500)
    }

    /**
     * Each of these list setters does nothing when checkItemsAre yields null. Appending captures
     * the old itemCount first, so the inserted range starts at the old end. Ten items plus five
     * appended notify positions 10 to 14.
     */
    internal fun setCollectItems(collectAdapter: CollectAdapter, lists: List<BaseModel>, isAppendHistory: Boolean) {
        lists.checkItemsAre<CollectModel>()
                ?.let {
                    if (isAppendHistory) {
                        // This must be read before appendItems, or the range would start past the
                        // new items.
                        val previousLastIndex = collectAdapter.itemCount
                        collectAdapter.appendItems(it)
                        collectAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        collectAdapter.setItems(it)
                        collectAdapter.notifyDataSetChanged()
                    }
                }
    }

    internal fun setCollectionItems(collectionAdapter: CollectionAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<CollectionModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = collectionAdapter.itemCount
                        collectionAdapter.appendItems(it)
                        collectionAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        collectionAdapter.setItems(it)
                        collectionAdapter.notifyDataSetChanged()
                    }
                }
    }

    internal fun setCoordinateItems(coordinateAdapter: CoordinatesAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<CoordinateModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = coordinateAdapter.itemCount
                        coordinateAdapter.appendItems(it)
                        coordinateAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        coordinateAdapter.setItems(it)
                        coordinateAdapter.notifyDataSetChanged()
                    }
                }
    }

    internal fun setItemList(itemAdapter: ItemAdapter, lists: List<BaseModel>, isAppend: Boolean) {
        lists.checkItemsAre<ItemModel>()
                ?.let {
                    if (isAppend) {
                        val previousLastIndex = itemAdapter.itemCount
                        itemAdapter.appendItems(it)
                        itemAdapter.notifyItemRangeInserted(previousLastIndex, it.size)
                    } else {
                        itemAdapter.setItems(it)
                        itemAdapter.notifyDataSetChanged()
                    }
                }
    }


    private fun setUserDescription(description: String?) {
        binding.run {
            if (description.isNullOrBlank()) {
                o.visibility = GONE
            } else {
                // only re-render when the text actually changed
                if (o.text != description) {
                    o.visibility = GONE
                    o.setCollapsedText(
                            description,
                            R.string.user_description_see_more,
                            collapseCallback = {
                                showEmptyState(this, this@MyRoomFragment)
                            },
                            expansionCallback = {
                                setTextAndRefresh(this, description, this@MyRoomFragment)
                            }
                    )
                }
            }
        }
    }

    private fun toggleHeaderVisibility() {
        with(headerBinding) {
            r.visibility = GONE
            q.visibility = VISIBLE
        }
    }

    private fun setProfileImages(profileUrls: List<String>?) {
        // The link row is hidden for a null or empty list and for a user who is not verified. The
        // first URL is shown, and the rest are only counted.
        if (profileUrls == null || profileUrls.isEmpty() || !presenter.isVerifiedUser) {
            binding.q.visibility = GONE
            return
        }

        binding.run {
            n.text = buildProfileSpannable(profileUrls)
            val urlCount = getExternalLinkCountText(profileUrls.count())
            urlCount?.let {
                r.text = it
                r.visibility = VISIBLE
            } ?: r.run {
                visibility = GONE
            }
        }

        binding.run {
            q.visibility = VISIBLE
            q.setOnClickListener { view ->
                handleUrlClick(this@MyRoomFragment, profileUrls, view)
            }
        }

        postDelayedInit()
    }

    private fun getExternalLinkCountText(urlCount: Int): String? {
        return when {
            // One URL gets no count text. Two URLs pass 1, the links beyond the one shown, to the
            // "other" string. Three or more pass the full count, so five URLs give "5".
            urlCount < 2 -> null
            urlCount < 3 -> Resources.getSystem().getString(R.string.profile_external_link_other, (urlCount - 1).toString())
            else -> Resources.getSystem().getString(R.string.profile_external_link_n, urlCount.toString())
        }
    }

    private fun buildProfileSpannable(profileUrls: List<String>): SpannableString {
        val profileUrlSpannableString = SpannableString.valueOf(profileUrls[0])
        val urlColorSpan = ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.profile_url_text_color))

        // color the URL after its scheme, up to the first '#' or '?'
        val urlPrefix = "${HttpUrl.parse(profileUrls[0])?.scheme()}://"
        val urlStartIndex = urlPrefix.length
        val urlStopIndex = profileUrlSpannableString.indexOfFirst { it == '#' || it == '?' }

        // With no '#' or '?', the span runs to the end of the string. If '?' sits at index 20 of
        // an https URL, characters 8 to 19 are colored.
        val endIndex = if (urlStopIndex != -1) urlStopIndex else profileUrlSpannableString.length
        profileUrlSpannableString.setSpan(urlColorSpan, urlStartIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return profileUrlSpannableString
    }

    override fun showReportSentDialog() {
        myRoomHeaderView.showReportSentDialog()
    }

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

    private fun setCollectItems(lists: List<Collectable>?, isAppendHistory: Boolean) {
        // Sections are filled only once the list has an adapter. A null list that passes
        // shouldShowSection changes nothing.
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), COLLECT_ITEMS)) {
                return
            }
            lists?.let {
                setCollectItems(collectsAdapter, it, isAppendHistory)
            }
        }
    }

    private fun setLikedCollectItems(lists: List<Collectable>?) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), LIKED_COLLECTS)) {
                return
            }
            lists?.let {
                setCollectItems(collectsAdapter, it, false)
            }
        }
    }

    override fun onLikeCountChanged(modelList: List<CollectModel>) {
        collectsAdapter.run {
            setItems(modelList)
            notifyDataSetChanged()
        }
    }

    override fun onDeleted(count: Int) {
        context?.let {
            ToastUtil.showWithToastDialogDismiss(it, it.getString(R.string.alert_collect_deleted))
        }
        // The collect reference is reset before setCollects runs again, so the list reflects the
        // deletion.
        viewModel.resetLastReference(COLLECT_ITEMS)
        setCollects()
    }

    override fun onDeleteAllSelected() {
        // Only the profile owner gets the confirmation text. Others pass an empty string.
        presenter.deleteAllSelectedCollects(if (presenter.isOwnProfileUser) getString(R.string.alert_delete_all_collects) else "")
    }

    private fun updateCollectItem(collect: CollectModel) {
        // A finishing activity skips the update. A null activity does not.
        if (null != activity && activity!!.isFinishing) {
            return
        }
        if (binding.i.adapter != null) {
            val collectItem = collect.toDisplayModel()
            // Only a collect already in the adapter is redrawn. Unknown ones are ignored.
            if (collectsAdapter.containsItem(collectItem)) {
                collectsAdapter.notifyItemChanged(collectsAdapter.itemPositionOf(collectItem))
            }
        }
    }

    private fun setCollectionItems(lists: List<Collectable>?, isAppendHistory: Boolean) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), COLLECTIONS)) {
                return
            }
            lists?.let {
                setCollectionItems(collectionsAdapter, it, isAppendHistory)
            }
        }
    }

    private fun setLikedCollectionItems(lists: List<Collectable>?) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), LIKED_COLLECTIONS)) {
                return
            }
            lists?.let {
                setCollectionItems(likedCollectionsAdapter, it, false)
            }
        }
    }

    private fun updateCoordinateItem(coordinate: CoordinateModel, currentOwnerId: Long?) {
        if (null != activity && activity!!.isFinishing) {
            return
        }
        if (binding.i.adapter != null) {
            // A coordinate that passes the presenter's filter is inserted or replaced. One that
            // fails is removed from the list.
            val isViewCoordinates = presenter.filterCoordinates(arrayListOf(coordinate)).isNotEmpty()
            if (isViewCoordinates) {
                // A coordinate new to the current owner's list goes in at position 0 and nothing
                // else is done. A known one is replaced in place.
                if (currentOwnerId == viewModel.currentId) {
                    if (!coordinatesAdapter.hasItem(coordinate)) {
                        coordinatesAdapter.run {
                            addItem(coordinate)
                            notifyItemInserted(0)
                        }
                        return
                    }
                }

                if (coordinatesAdapter.replaceItem(coordinate)) {
                    coordinatesAdapter.notifyItemChanged(coordinatesAdapter.indexOfItem(coordinate))
                }
            } else {
                // The position is read before removal, because the item cannot be located once
                // removeItem has dropped it.
                val coordinateItemPosition = coordinatesAdapter.indexOfItem(coordinate)
                if (coordinatesAdapter.removeItem(coordinate)) {
                    coordinatesAdapter.notifyItemRangeRemoved(coordinateItemPosition, 1)
                }
            }
        }
    }

    private fun setCoordinates(lists: List<Collectable>?, isAppendHistory: Boolean) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), COORDINATES)) {
                return
            }
            lists?.let {
                setCoordinateItems(coordinatesAdapter, it, isAppendHistory)
            }
        }
    }

    private fun setLikedCoordinates(lists: List<Collectable>?) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), LIKED_COORDINATES)) {
                return
            }
            lists?.let {
                setCoordinateItems(likedCoordinatesAdapter, it, false)
            }
        }
    }

    private fun setPurchaseHistoryItems(lists: List<Collectable>?) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), PURCHASE_HISTORY)) {
                return
            }
            (lists as ArrayList<ItemModel>?)?.let { setItemList(purchaseHistoryAdapter, it, false) }
        }
    }

    private fun setBookMarkedItems(lists: List<Collectable>?) {
        if (binding.i.adapter != null) {
            if (!shouldShowSection(lists.isNullOrEmpty(), BOOKMARK_ITEMS)) {
                return
            }
            (lists as ArrayList<ItemModel>?)?.let { setItemList(bookmarksAdapter, it, false) }
        }
    }

    /**
     * A section shows only if it matches viewModel.contentType, where a null contentType skips
     * that check. It also needs none of the four collect and collection lists to have an error. A
     * null or empty list passes only when isContentEmpty() is false.
     */
    private fun shouldShowSection(listIsNullOrEmpty: Boolean, contentType: ContentType?): Boolean {
        val requestedContentType = viewModel.contentType

        if (contentType != null && contentType != requestedContentType) {
            return false
        }

        // An error in any one of these four lists hides every section, including coordinates,
        // purchase history and bookmarks.
        if (viewModel.collectLikeItems.hasError()
            || viewModel.collectItems.hasError()
            || viewModel.collectionItems.hasError()
            || viewModel.collectionLikeItems.hasError()
        ) {
            return false
        }
        return if (listIsNullOrEmpty) !isContentEmpty() else true
    }

    fun setItemCollected(targetItem: ItemModel, isCollected: Boolean) {
        // The flag is set on targetItem first. Every matching entry in bookmarks and purchase
        // history is then updated, so one item can be refreshed in both lists.
        targetItem.isCollected = isCollected

        // handle update for a bookmark list item
        bookmarksAdapter.getItems()?.run {
            ListStreams.of(this)
                    .filter { isSameItem(targetItem, it) }
                    .forEach { updateBookmarkItem(this, this@MyRoomFragment, targetItem, it) }
        }

        // handle update for a purchase history list item
        purchaseHistoryAdapter.getItems()?.run {
            ListStreams.of(this)
                    .filter { isSamePurchaseHistoryItem(targetItem, it) }
                    .forEach { updatePurchaseHistoryItem(this, this@MyRoomFragment, targetItem, it) }
        }
    }

    /**
     * Each failing list gets its own toast. The sections are then still passed on, and
     * shouldShowSection drops them while any of the four has an error.
     */
    override fun setCollects() {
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

        viewModel.run {
            setCollectItems(collectItems, isSwipeRefresh.value == true)
            setLikedCollectItems(collectLikeItems)
            setCollectionItems(collectionItems, isSwipeRefresh.value == true)
            setLikedCollectionItems(collectionLikeItems)
        }
    }

    override fun setCoordinates() {
        viewModel.run {
            if (collectCoordinateItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_coordinates)))
            }
            if (collectCoordinateLikeItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_liked_coordinates)))
            }
        }
        viewModel.run {
            setCoordinates(collectCoordinateItems, isSwipeRefresh.value == true)
            setLikedCoordinates(collectCoordinateLikeItems)
        }
    }

    override fun setPurchaseHistories() {
        viewModel.run {
            if (collectPurchaseItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_items)))
            }
            if (collectBookmarkItems.hasError()) {
                showToast(String.format(resource.getString(R.string.error_get_data_list_items), resource.getString(R.string.data_title_bookmarks)))
            }
        }

        viewModel.run {
            setPurchaseHistoryItems(collectPurchaseItems)
            setBookMarkedItems(collectBookmarkItems)
        }
    }

    override fun setUser(user: UserModel?) {
        user?.run {
            // The verify dialog needs an own profile, images to verify, and no true preference
            // under the signed-in user's id. With no signed-in user the let yields null, which is
            // not true, so the dialog still shows.
            if (presenter.isOwnProfileUser &&
                user.hasProfileImagesToVerify &&
                authManager.user()?.id?.let { sharedPreferenceRepository.getBoolean(it.toString()) } != true
            ) {
                presenter.showProfileImageToVerifyDialog()
                // The flag is cleared so a later setUser with the same model does not show the
                // dialog again.
                user.hasProfileImagesToVerify = false
            }

            // The header is updated in place only when it is initialized and shows the same user
            // id. Otherwise it is initialized again from headerBinding.
            if (myRoomHeaderView.initialized && viewModel.currentId == user.id) {
                myRoomHeaderView.updateProfile(user, true)
            } else {
                myRoomHeaderView.initialize(headerBinding, user, true)
            }
            myRoomHeaderView.updateFollowing(user.isBlocked)

            if (presenter.isOwnProfileUser) {
                authManager.updateUser(user)
            }
            setUserDescription(user.description)
            setProfileImages(user.profileImages)
            // A closed campaign banner is never re-rendered here. An open one is drawn from the
            // membership and collect count.
            if (!user.isCampaignBannerClosed) {
                myRoomHeaderView.renderCampaignBanner(user.isCampaignMember, user.campaignCollectCount)
            }
        }
    }

    fun expandAppBarLayout() {
        binding.b.setExpanded(true)
    }

    private fun showEmptyState(binding: MyRoomFragmentBinding, fragment: MyRoomFragment) {
        fragment.scrollToTop {
            if (binding.i.adapter != null) {
                headerFooterAdapter.updateFooterView(footerBinding.root)
                headerFooterAdapter.removeAllHeaderViews()
                headerFooterAdapter.notifyDataSetChanged()
                headerFooterAdapter.isHeaderEmpty = true
                headerFooterAdapter.updateHeaderView(footerBinding.root)
                headerFooterAdapter.notifyDataSetChanged()
            }
            headerFooterAdapter.isFooterEmptyAdded = false
        }
    }

    override fun setEventToNavigateURL(offSiteAction: String?) {
        // A null action is ignored.
        if (offSiteAction == null) return
        presenter.handleUrlAction(context, offSiteAction)
    }

    override fun setEventToNavigateProduct(productId: Int) {
        presenter.openProduct(context, productId)
    }

    override fun showCommonErrorToast() {
        context?.let { ToastUtil.showWithToastDialogDismiss(it, it.getString(R.string.error_common_message)) }
    }

    override fun onCoordinateLiked() {}

    override fun sendCoordinateShareCountLog(coordinateModel: CoordinateModel) {
        viewModel.sendUpdateCoordinate(coordinateModel)
    }

    override fun sendCoordinateClickLog(coordinateModel: CoordinateModel, coordinatesIndex: String) {
        val previousUuid = sharedPreferenceRepository.getString(Constants.KEY_PREVIOUS_SESSION_UUID)
        presenter.navigateToProductPurchaseScreen(coordinateModel, coordinatesIndex)
    }

    override fun onImagePicked(imageModels: MutableList<ImageModel>?) {
        collectsAdapter.run {
            appendItems(imageModels?.mapNotNull { mapToCollectModel(it) })
            notifyDataSetChanged()
        }
    }

    override fun setAlbums(lists: MutableList<AlbumModel>?) {}

    override fun setDeviceImages(images: MutableList<ImageModel>?) {
        collectsAdapter.run {
            // Device images are reloaded only when their count differs from the adapter's. A
            // same-sized list leaves the adapter as it is, even if the images differ.
            if (itemCount != images?.size) {
                clearItem()
                appendItems(images?.mapNotNull { mapToCollectModel(it) })
                notifyDataSetChanged()
            }
        }
    }

    override fun onError(throwable: Throwable) {
        // During a swipe refresh, the last reference of all five paged sections is reset before
        // the error toast. Liked lists are not reset.
        if (isSwipeRefresh.value == true) {
            viewModel.resetLastReference(COLLECT_ITEMS)
            viewModel.resetLastReference(COLLECTIONS)
            viewModel.resetLastReference(COORDINATES)
            viewModel.resetLastReference(PURCHASE_HISTORY)
            viewModel.resetLastReference(BOOKMARK_ITEMS)
        }
        context?.let { ToastUtil.showWithToastDialogDismiss(it, throwable.getDefaultMessage(it)) }
    }
}
