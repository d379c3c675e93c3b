package com.valvilio.room.myroom

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.item.ItemAdapter
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.header.MyRoomHeaderView
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import unnamed.AppUtils
import unnamed.AuthManager
import unnamed.ContentType2
import unnamed.CollectionViewModel2
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomPresenter
import unnamed.RoomMemberType
import unnamed.UriParser
import unnamed.UserDetailTab
import unnamed.UserProfileView

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, CollectionViewModel2>(),
    UserProfileView,
    CollectAdapter.OnLikeCountChangeListener,
    CollectAdapter.OnDeletedListener,
    CoordinatesAdapter.OnCoordinateListener,
    ImagePicker.OnImagePickedListener {

    lateinit var authManager: AuthManager

    lateinit var binding: MyRoomFragmentBinding
    lateinit var collectsAdapter: CollectAdapter
    lateinit var likedCollectsAdapter: CollectAdapter
    lateinit var collectionsAdapter: CollectionAdapter
    lateinit var likedCollectionsAdapter: CollectionAdapter
    lateinit var purchaseHistoryAdapter: ItemAdapter
    lateinit var bookmarksAdapter: ItemAdapter
    lateinit var coordinatesAdapter: CoordinatesAdapter
    lateinit var likedCoordinatesAdapter: CoordinatesAdapter
    var menu: Menu? = null
    lateinit var myRoomHeaderView: MyRoomHeaderView
    val offsetChangedListener: AppBarLayout.OnOffsetChangedListener

    @Arg
    @JvmField
    var roomType: RoomMemberType = RoomMemberType.APP_USER_ROOM

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from stacking when the menu is created again.
        menu.clear()
        this.menu = menu
        // Member rooms get a menu that depends on sign-in state. The user's own room always uses
        // my_room.
        if (getViewModel().source != RoomMemberType.APP_USER_ROOM) {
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

    override fun onDeletedSuccess() {
        val presenter = getPresenter()
        // The user is fetched again so counts reflect the deletion. The loading dialog is hidden
        // right after the request is made.
        presenter.fetchUserThen {}

        hideLoadingDialog()
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching the fragment while it is torn
        // down.
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        // The picked image goes through the presenter's activity-result path as a successful
        // result, with the uri as the intent data.
        getPresenter().onActivityResult(legacyRequestCode, Activity.RESULT_OK, Intent().apply {
            data = imageUri
        })
    }

    override fun onLikeCountChange(count: Int) {
        val user = getViewModel().user ?: return
        // The count is added as a delta, and only in the user's own room. For example, 10 likes
        // and a count of -1 give 9.
        if (roomType == RoomMemberType.APP_USER_ROOM) {
            user.likes += count
            updateTabCount(UserDetailTab.LIKES, user.likes)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.abtn_settings -> {
                context?.let {
                    getPresenter().openSettings(it)
                }
            }
            R.id.abtn_search, R.id.menu_search -> {
                openSearch()
            }
            R.id.abtn_share, R.id.menu_share -> {
                if (item.itemId == R.id.abtn_share) {
                    // Only the action-bar share button is disabled, to stop repeated taps while
                    // sharing. onResume enables it again, and menu_share stays enabled.
                    item.isEnabled = false
                }
                context?.let {
                    if (isAdded) {
                        getPresenter().apply {
                            shareProfile(it)
                            trackShareMyRoom()
                        }
                    }
                }
                // The share event is consumed here and never reaches super.
                return true
            }
            R.id.menu_report -> {
                context?.let {
                    getPresenter().reportUser(it)
                }
            }
            R.id.menu_block -> {
                getPresenter().blockUser(true)
            }
            R.id.menu_unblock -> {
                getPresenter().blockUser(false)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val imagePicker = getViewModel().imagePicker
        // The result reaches super only when a picker exists and did not handle this request code.
        // With no picker, nothing is forwarded.
        if (imagePicker != null && !imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        menu?.findItem(R.id.abtn_share)?.isEnabled = true
    }

    fun onScrollListener() {
        if (activity?.isFinishing == true) {
            return
        }
        with(binding.appBarLayout) {
            // Removing first keeps repeated calls from registering the same listener twice.
            removeOnOffsetChangedListener(offsetChangedListener)
            addOnOffsetChangedListener(offsetChangedListener)
        }
    }

    override fun onStart() {
        super.onStart()
        // Window colors are changed only up to API 34. onStop puts back only the status bar color.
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

    override fun openCoordinateDetail(coordinate: CoordinateModel) {
        context?.let {
            launchActivity(
                intent = CoordinateDetailActivity.createLaunchIntent(it, coordinate.uuid),
                requestCode = 9101
            )
        }
    }

    override fun openRegisterPage() {
        val currentUser = authManager.currentUser
        context?.let {
            // Without a signed-in user nothing happens. Otherwise the session is refreshed if
            // expired before account creation is launched, and on error no screen is opened.
            if (currentUser != null) {
                getViewModel().viewModelScope.launch {
                    authManager.refreshRoomSessionIfExpired(
                        onSuccess = { session ->
                            launchActivity(AppUtils.createAccountCreateIntent(it, currentUser, session?.accessToken), 104)
                        },
                        onError = {})
                }
            }
        }
    }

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
        // profileUrls must not be empty, and only the first URL is shown. With more than one URL
        // it is styled as gray footnote text; a single URL gets the hyperlink color.
        val url = UriParser.getDisplayUrl(profileUrls[0])
        val spannable = SpannableString(url)

        if (profileUrls.size > 1) {
            spannable.setSpan(TextAppearanceSpan(context, R.style.rds_footnote1), 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(context?.resources?.getColor(R.color.gray_71)?.let { ForegroundColorSpan(it) }, 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannable.setSpan(context?.resources?.getColor(R.color.hyperlink_blue)?.let { ForegroundColorSpan(it) }, 0, url.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return spannable
    }

    fun updateLikedCollectCollected(collectId: Long, isCollected: Boolean) {
        if (likedCollectsAdapter.itemCount > 0) {
            val itemList = likedCollectsAdapter.getItems()
            // Every entry with a matching id is updated, not just the first. Entries with a null
            // id are skipped.
            repeat(itemList.size) { index ->
                if (itemList[index].getId() != null) {
                    itemList[index].getId()?.let {
                        if (it == collectId) {
                            itemList[index].setCollected(isCollected)
                            likedCollectsAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    fun getEmptyMessageResIdForMode(contentType: ContentType2): Int {
        // The user's own room and member rooms use different empty-message sets.
        return if (getViewModel().source == RoomMemberType.APP_USER_ROOM) {
            getEmptyMessageResId(contentType)
        } else {
            getMemberRoomEmptyMessageResId(contentType)
        }
    }

    fun notifyLikedCollectChanged(collect: CollectModel) {
        // updateItem reports whether the collect was found; only then is its position refreshed.
        if (likedCollectsAdapter.updateItem(collect)) {
            likedCollectsAdapter.notifyItemChanged(likedCollectsAdapter.positionOf(collect))
        }
    }

    override fun refreshCurrentContentView(contentType: ContentType2) {
        val viewModel = getViewModel()
        binding.swipeRefreshLayout.isRefreshing = false
        // The refresh spinner is stopped before this check, so it also stops when the result
        // belongs to a tab that is no longer shown.
        if (viewModel.contentType != contentType) {
            return
        }

        var isEmpty = false
        var isLoaded = false
        var emptyMessageResId = -1

        when (contentType) {
            ContentType2.COLLECT_LIKE -> {
                isLoaded = viewModel.collectLikeItems.isLoaded()
                isEmpty = likedCollectsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECT_LIKE)
                updateLikesLayout()
            }
            ContentType2.COORDINATES_LIKE -> {
                isLoaded = viewModel.coordinateLikeItems.isLoaded()
                isEmpty = likedCoordinatesAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COORDINATES_LIKE)
                updateLikesLayout()
            }
            ContentType2.COLLECTION_LIKE -> {
                isLoaded = viewModel.collectionLikeItems.isLoaded()
                isEmpty = likedCollectionsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECTION_LIKE)
                updateLikesLayout()
            }
            ContentType2.COLLECT -> {
                isLoaded = viewModel.collectItems.isLoaded()
                // Empty only when nothing is left to fetch, or when isAllSelected. An empty
                // adapter with more pages to load shows the load-more layout below instead, so the
                // two never show together.
                isEmpty = collectsAdapter.itemCount == 0 && (!viewModel.collectItems.hasMore() || viewModel.isAllSelected)
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECT)

                // Load more is visible if no items are found but has items to load
                updateCollectsLayout(
                    collectsAdapter.itemCount == 0 && (viewModel.collectItems.hasMore() && !viewModel.isAllSelected)
                )
            }
            ContentType2.COORDINATES -> {
                isLoaded = viewModel.coordinateItems.isLoaded()
                isEmpty = coordinatesAdapter.itemCount == 0
                // With any filter other than ALL, an empty list means no match, so the
                // search-result message is used instead.
                emptyMessageResId = if (viewModel.filter == CoordinateFilterActivity.CoordinateFilter.ALL) {
                    getEmptyMessageResIdForMode(ContentType2.COORDINATES)
                } else {
                    R.string.my_room_no_coordinate_search_result_message
                }
                updateCoordinatesLayout()
            }
            ContentType2.COLLECTION -> {
                isLoaded = viewModel.collectionItems.isLoaded()
                isEmpty = collectionsAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.COLLECTION)
                updateCollectionsLayout(
                    viewModel.user?.collects ?: 0
                )
            }
            ContentType2.PURCHASE_HISTORY -> {
                isLoaded = viewModel.purchaseHistoryItems.isLoaded()
                isEmpty = purchaseHistoryAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.PURCHASE_HISTORY)
                updatePurchaseHistoryLayout()
            }
            ContentType2.BOOKMARK -> {
                isLoaded = viewModel.bookmarkItems.isLoaded()
                isEmpty = bookmarksAdapter.itemCount == 0
                emptyMessageResId = getEmptyMessageResIdForMode(ContentType2.BOOKMARK)
                updateBookmarksLayout()
            }
        }

        // An empty adapter before its first load shows no message, so nothing says "empty" while
        // data is still on its way.
        if (isEmpty && isLoaded) {
            showEmptyMessage(emptyMessageResId)
        } else {
            hideEmptyMessage()
        }
    }

    override fun relayoutCollects() {
        if (getViewModel().isDirty) {
            // The list scrolls to the top once per dirty state. Clearing the flag lets later
            // relayouts keep the scroll position.
            binding.recyclerView.scrollToPosition(0)
            getViewModel().isDirty = false
        }
    }

    override fun resetHeaderAppear() {
        myRoomHeaderView.resetViewModelFlag()
    }

    override fun resumeFavoriteFollowSubscription(fromFollowList: Boolean) {
        myRoomHeaderView.onFavoriteFollowSubscribeUser(false, fromFollowList)
    }

    fun notifyLikedCoordinateChanged(coordinate: CoordinateModel) {
        if (activity?.isFinishing == true) {
            return
        }

        // The update is skipped when no adapter is attached to the list or the coordinate is not
        // in the liked list.
        if (binding.recyclerView.adapter != null && likedCoordinatesAdapter.replaceItem(coordinate)) {
            likedCoordinatesAdapter.notifyItemChanged(likedCoordinatesAdapter.indexOfItem(coordinate))
        }
    }
}
