package com.valvilio.room.myroom

import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.valvilio.room.R
import com.valvilio.room.common.GenreBarAdapter
import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.myroom.header.MyRoomHeaderView
import kotlin.jvm.JvmField
import kotlin.math.roundToInt
import unnamed.AdjustHelper
import unnamed.AlertDialogBuilder
import unnamed.AppEventBus
import unnamed.AppImageLoader
import unnamed.ContentType
import unnamed.FooterLoadingBinding
import unnamed.MyRoomFragmentBinding
import unnamed.MyRoomHeaderBinding
import unnamed.MyRoomHeaderViewModel
import unnamed.MyRoomPresenter
import unnamed.ResourceProvider
import unnamed.RoomMemberType
import unnamed.SessionManager
import unnamed.SharedPreferenceRepository
import unnamed.UserDetailTab
import unnamed.UserDetailViewModel
import unnamed.UserProfileView

@FragmentWithArgs
class MyRoomFragment : CoreFragment<MyRoomPresenter, UserDetailViewModel>(), UserProfileView,
  CollectAdapter.OnLikeCountChangeListener, CollectAdapter.OnDeletedListener,
  CoordinatesAdapter.OnCoordinateListener, ImagePicker.OnImagePickedListener {

  lateinit var headerBinding: MyRoomHeaderBinding
  lateinit var footerBinding: FooterLoadingBinding
  lateinit var androidResource: ResourceProvider
  lateinit var authManager: SessionManager
  lateinit var eventBus: AppEventBus
  lateinit var imageLoader: AppImageLoader
  lateinit var myRoomHeaderView: MyRoomHeaderView
  lateinit var genreBarAdapter: GenreBarAdapter
  lateinit var collectsAdapter: CollectAdapter
  lateinit var coordinatesAdapter: CoordinatesAdapter
  lateinit var resource: Resources
  lateinit var likedCoordinatesAdapter: CoordinatesAdapter
  lateinit var sharedPreferenceRepository: SharedPreferenceRepository
  var menu: Menu? = null
  lateinit var binding: MyRoomFragmentBinding

  @Arg
  @JvmField
  var roomType = RoomMemberType.APP_USER_ROOM

  val tabSelectedListener: TabLayout.OnTabSelectedListener

  override fun setupContentTabs(isCoordinateEnabled: Boolean) {
    // Tab and page index are derived from the content type before the tabs are added, so the
    // selection below matches them.
    viewModel.tab = viewModel.mapContentTypeToTab(viewModel.contentType)
    viewModel.pageNumber = getPagerIndexForType(viewModel.contentType)
    val tabLayout = binding.tabLayout
    // Removing before adding keeps the listener registered once, however often the tabs are
    // rebuilt.
    tabLayout.removeOnTabSelectedListener(tabSelectedListener)
    tabLayout.addOnTabSelectedListener(tabSelectedListener)
    // Tabs are rebuilt from scratch on every call, so the order below is the full tab order.
    tabLayout.removeAllTabs()
    tabLayout.setBackgroundResource(android.R.color.transparent)

    fun TabLayout.addCustomTab(tabType: UserDetailTab, shouldSelect: Boolean) {
      val tab = createTabView(this, tabType)
      addTab(tab, shouldSelect)
    }
    // Order is COLLECTS, COORDINATES (only when enabled), COLLECTIONS, LIKES, then
    // PURCHASE_HISTORY and BOOKMARKS for the app user's own room only.
    tabLayout.addCustomTab(UserDetailTab.COLLECTS, viewModel.contentType == ContentType.COLLECT)
    if (isCoordinateEnabled) {
      tabLayout.addCustomTab(UserDetailTab.COORDINATES, viewModel.contentType == ContentType.COORDINATES)
    }
    tabLayout.addCustomTab(UserDetailTab.COLLECTIONS, viewModel.contentType == ContentType.COLLECTION)
    // The likes tab groups three content types, so any of them selects it.
    tabLayout.addCustomTab(UserDetailTab.LIKES, viewModel.contentType == ContentType.COLLECT_LIKE ||
      viewModel.contentType == ContentType.COORDINATES_LIKE ||
      viewModel.contentType == ContentType.COLLECTION_LIKE)
    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    if (viewModel.source == RoomMemberType.APP_USER_ROOM) {
      tabLayout.addCustomTab(UserDetailTab.PURCHASE_HISTORY, viewModel.contentType == ContentType.PURCHASE_HISTORY)
      tabLayout.addCustomTab(UserDetailTab.BOOKMARKS, viewModel.contentType == ContentType.BOOKMARK)
    } else {
      // Other rooms have fewer tabs, so they are centered.
      tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
    }
    updateTabLayout()
  }

  override fun showCreateNewCoordinateDialog() {
    val context = context ?: return
    AlertDialogBuilder(context).setTitle(R.string.create_coordinate_popup_title)
      .setMessage(R.string.create_coordinate_popup_message)
      .setNegativeButton(R.string.cancel, null)
      .setPositiveButton(R.string.ok) { _, _ -> openCoordinateCreation() }
      .show()
  }

  fun showEmptyMessage(@StringRes messageResId: Int) {
    val emptyMessage = headerBinding.tvEmptyMessage
    emptyMessage.visibility = View.VISIBLE
    emptyMessage.setText(messageResId)
    binding.recyclerView.scrollToPosition(0)
  }

  override fun showErrorDialog(errorMsg: String?, needTheme: Boolean, listener: () -> Unit) {
    // Loading indicators are cleared even when no dialog ends up shown.
    hideLoadingDialog()
    showProgressView(false, null)
    val context = context ?: return
    val activity = context as? Activity
    // No dialog appears while the activity is finishing or the message is blank, and the listener
    // is then never invoked.
    if (activity != null && !activity.isFinishing && !errorMsg.isNullOrBlank()) {
      val builder = AlertDialogBuilder(context).setTitle(R.string.error)
        .setMessage(errorMsg)
        .setPositiveButton(R.string.ok) { _, _ -> listener.invoke() }
      if (needTheme) {
        builder.create().show()
        return
      }
      builder.show()
    }
  }

  override fun showGenres() {
    genreBarAdapter.setItems(viewModel.genres)
    refreshGenreBar()
    // A missing genre position falls back to the first genre.
    genreBarAdapter.setSelectedPosition(viewModel.selectedGenrePosition ?: 0)
    headerBinding.rvGenres.scrollToPosition(viewModel.selectedGenrePosition ?: 0)
  }

  override fun showHeader() {
    if (context != null) {
      if (!(context as Activity).isFinishing) {
        val model = viewModel.user ?: return
        // Tab counts are only updated while attached; the menu and header below are still
        // refreshed.
        if (isAdded) {
          updateTabCount(UserDetailTab.COLLECTIONS, model.freeCollections)
          updateTabCount(UserDetailTab.COLLECTS, model.collects)
          updateTabCount(UserDetailTab.LIKES, model.likes)
          if (viewModel.isCoordinateEnabled) {
            updateTabCount(UserDetailTab.COORDINATES, model.coordinates)
          }
        }
        updateMenuVisibility()
        refreshHeaderState()
        (myRoomHeaderView.viewModel as MyRoomHeaderViewModel).setUserId(viewModel.userId)
        (myRoomHeaderView.viewModel as MyRoomHeaderViewModel).setUserType(viewModel.userType)
        (myRoomHeaderView.viewModel as MyRoomHeaderViewModel).setRoomType(viewModel.source)
        (myRoomHeaderView.viewModel as MyRoomHeaderViewModel).setUser(model)
        showUserInfo(model)
      }
    }
  }

  override fun showLoadingMoreView(shouldShow: Boolean) {
    footerBinding.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
  }

  override fun showProgressView(shouldShow: Boolean, contentType: ContentType?) {
    // Both showing and hiding apply only when canToggleProgressView allows the change.
    if (canToggleProgressView(shouldShow, contentType)) {
      if (shouldShow) {
        binding.recyclerView.visibility = View.GONE
        binding.shimmerLayout.apply {
          visibility = View.VISIBLE
          startShimmer()
        }
        return
      }
      binding.recyclerView.visibility = View.VISIBLE
      binding.shimmerLayout.apply {
        visibility = View.GONE
        stopShimmer()
      }
      // Hiding the progress view also hides the load-more footer.
      showLoadingMoreView(false)
    }
  }

  override fun showReportDialog() {
    val context = context ?: return
    val dialog = AlertDialog.Builder(context)
      .setView(LayoutInflater.from(context).inflate(R.layout.dialog_report_finish, null))
      .create()
    dialog.show()
    // The window size is set after show(), because the dialog window's layout is only in place
    // once it is shown.
    dialog.window?.setLayout(
      resource.getDimension(R.dimen.width_collect_finish_dialog).roundToInt(),
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The dialog closes itself after the delay from the integer resource, in milliseconds.
    Handler().postDelayed(
      { dialog.dismiss() },
      resource.getInteger(R.integer.time_collect_finish_dialog_dismiss).toLong()
    )
  }

  fun showUserJob(title: String?) {
    if (title.isNullOrEmpty()) {
      binding.tvUserJob.visibility = View.GONE
    } else {
      binding.tvUserJob.text = title
      binding.tvUserJob.visibility = View.VISIBLE
      onInitialSetUpComplete()
    }
  }

  /**
   * Maps a page position of the likes tab to its content type.
   */
  fun likeContentType(position: Int): ContentType {
    // 0 is collects, 1 is coordinates, and every other position, negative ones included, maps to
    // collections.
    return when (position) {
      0 -> ContentType.COLLECT_LIKE
      1 -> ContentType.COORDINATES_LIKE
      else -> ContentType.COLLECTION_LIKE
    }
  }

  /**
   * Shows the report item and the block or unblock item for another user's room.
   */
  fun updateMenuVisibility() {
    // The app user's own room leaves these menu items unchanged.
    if (roomType != RoomMemberType.APP_USER_ROOM) {
      val unblockItem = menu?.findItem(R.id.menu_unblock)
      val blockItem = menu?.findItem(R.id.menu_block)
      val reportItem = menu?.findItem(R.id.menu_report)
      // Report is shown even before the user is loaded.
      reportItem?.isVisible = true
      val model = viewModel.user ?: return
      unblockItem?.isVisible = model.isBlocked
      // Block is shown only for a user who is not blocked and is followable; a blocked user gets
      // unblock instead.
      blockItem?.isVisible = if (model.isBlocked) false else model.isFollowable
    }
  }

  override fun trackAdjustLikeAction() {
    context?.let { AdjustHelper.trackLikeAction(it) }
  }

  override fun trackHeaderAppear() {
    (myRoomHeaderView.viewModel as MyRoomHeaderViewModel).setAppearTrackingPending(false)
    myRoomHeaderView.trackAppear()
  }

  fun getEmptyMessageResId(contentType: ContentType): Int {
    // This exhaustive when has no else, so a new content type must be given a message here or this
    // fails to compile.
    return when (contentType) {
      ContentType.COLLECT_LIKE -> R.string.member_room_liked_collects_empty
      ContentType.COORDINATES_LIKE -> R.string.member_room_liked_coordinate_empty
      ContentType.COLLECTION_LIKE -> R.string.member_room_liked_collections_empty
      ContentType.COLLECT -> R.string.member_room_collects_empty
      ContentType.COORDINATES -> R.string.member_room_coordinate_list_empty
      ContentType.COLLECTION -> R.string.member_room_collections_empty
      ContentType.PURCHASE_HISTORY -> R.string.my_room_purchase_history_empty
      ContentType.BOOKMARK -> R.string.my_room_bookmarks_empty
    }
  }

  /**
   * Marks the given collect and moves it to the first position of the list.
   */
  fun moveCollectToTop(collectId: Long) {
    // The collect must be in the list; otherwise the index is -1 and the next lookup throws.
    val index = collectsAdapter.items.indexOfFirst { it.id == collectId }
    val model = collectsAdapter.items[index].copy(isCollected = true)
    // A single item, or one already at the top, is updated in place at position 0 instead of being
    // moved.
    if (collectsAdapter.itemCount != 1 && index != 0) {
      // Removal is notified at the old index before the insert at 0, so the adapter positions stay
      // consistent.
      collectsAdapter.removeItem(model)
      collectsAdapter.notifyItemRemoved(index)
      collectsAdapter.insertItemAtTop(model)
      collectsAdapter.notifyItemInserted(0)
      return
    }
    collectsAdapter.updateItem(model)
    collectsAdapter.notifyItemChanged(0)
  }

  override fun updateCoordinateAdapters() {
    val userId = viewModel.userId
    // Each adapter is fully rebound only when its login user has changed.
    if (userId != coordinatesAdapter.loginUserId) {
      coordinatesAdapter.loginUserId = userId
      coordinatesAdapter.loginUserType = viewModel.userType
      coordinatesAdapter.notifyDataSetChanged()
    }
    if (userId != likedCoordinatesAdapter.loginUserId) {
      likedCoordinatesAdapter.loginUserId = viewModel.userId
      likedCoordinatesAdapter.loginUserType = viewModel.userType
      likedCoordinatesAdapter.notifyDataSetChanged()
    }
  }

  override fun updateCoordinateFilterView() {
    val header = headerBinding
    // The ALL filter hides the reset button and active marker and uses the default text color; any
    // other filter shows both and colors the label pink.
    if (viewModel.coordinateFilter == CoordinateFilterActivity.FilterType.ALL) {
      header.btnSwitchToAll.visibility = View.GONE
      header.ivFilterActive.visibility = View.GONE
      header.tvFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_view_color))
      return
    }
    header.btnSwitchToAll.visibility = View.VISIBLE
    header.ivFilterActive.visibility = View.VISIBLE
    header.tvFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.room_pink))
  }
}
