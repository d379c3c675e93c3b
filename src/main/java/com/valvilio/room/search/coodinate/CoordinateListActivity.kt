/*
 * Shows the coordinate models found for one hash tag in a two-column staggered grid, with a
 * loading footer and a no-result text, and keeps each row up to date from EventBus events.
 * createContentView inflates the bindings and registers for events, and contentViewCreated then
 * reads the tag, builds the adapters, binds the view-model observers, resets the view-model state
 * and asks the presenter to load. The presenter answers through the View methods here
 * (showCoordinates, showUser, the loading and message calls), while the onEvent handlers change
 * single rows in place. initView uses the bindings, so createContentView must run first, and
 * onDestroy undoes the EventBus registration.
 */
package com.valvilio.room.search.coodinate

import org.greenrobot.eventbus.Subscribe

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.valvilio.room.R
import com.valvilio.room.common.coordinates.CoordinatesAdapter
import com.valvilio.room.common.coordinates.CoordinatesAdapterBuilder
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.databinding.ActivityCoordinateListBinding
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.ui.RoomDialogBuilder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import unnamed.CoordinateSavedEvent
import unnamed.CoordinateWrapper
import unnamed.EndlessScrollHelper
import com.valvilio.room.databinding.FooterLoadingBinding
import unnamed.HeaderFooterAdapter

class CoordinateListActivity :
  CoreActivity<CoordinateListMvp.Presenter, CoordinateListViewModel>(), CoordinateListMvp.View {

  companion object {

    /**
     * The same key writes the extra in createLaunchIntent and reads it in readHashTagFromIntent.
     */
    private const val KEY_HASH_TAG = "CoordinateListActivity" + "hash-tag"

    /**
     * A null hashTag leaves the extra out, so the screen then keeps its default empty tag.
     */
    fun createLaunchIntent(context: Context, hashTag: String?): Intent {
      val intent = Intent(context, CoordinateListActivity::class.java)
      if (hashTag != null) {
        intent.putExtra(KEY_HASH_TAG, hashTag)
      }
      return intent
    }
  }

  private lateinit var binding: ActivityCoordinateListBinding
  private lateinit var footerBinding: FooterLoadingBinding
  private lateinit var coordinateAdapter: CoordinatesAdapter
  private lateinit var headerFooterAdapter: HeaderFooterAdapter
  lateinit var scrollPaginator: EndlessScrollHelper
  private lateinit var staggeredLayoutManager: StaggeredGridLayoutManager
  /**
   * Stays "" when the intent has no extras or no tag extra.
   */
  var hashTag: String = ""

  override fun getViewModelClass(): Class<CoordinateListViewModel> =
    CoordinateListViewModel::class.java

  // The screen is the top of its views: no CoreMvp parent takes its messages.
  override fun getParentCoreView(): CoreMvp.View? = null

  // The Java contract's getter for the view model BaseActivity holds.
  override fun getViewModel(): CoordinateListViewModel = viewModel

  /**
   * readHashTagFromIntent must run before initData, which copies hashTag into keywordLiveData, and
   * initView must run before initViewModel, whose observers touch the bindings it sets up.
   */
  override fun contentViewCreated() {
    readHashTagFromIntent()
    initView()
    initViewModel()
    initData()
    // The presenter's first load: the logged-in user, then the first page.
    presenter.loadMore()
  }

  override fun createContentView(): View {
    // Matched by the unregister in onDestroy.
    EventBus.getDefault().register(this)
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_coordinate_list, null, false)
    // The list is given as parent with attachToRoot false, so the footer gets layout params
    // without being added; HeaderFooterAdapter shows it instead.
    footerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.footer_loading, binding.coordinateList, false)
    return binding.root
  }

  override fun createPresenter(): CoordinateListMvp.Presenter = CoordinateListPresenter(this, this)

  override fun getPgn(): String {
    return "hashtag_coordinate"
  }

  override fun getSsc(): String {
    return "search"
  }

  /**
   * A null user gives a null type, and every row is rebound to pick up the change.
   */
  override fun showUser(userModel: UserModel?) {
    coordinateAdapter.loginUserType = userModel?.type
    coordinateAdapter.notifyDataSetChanged()
  }

  /**
   * Resets the search state to what a fresh search expects, with loading off and the keyword set
   * to the tag.
   */
  private fun initData() {
    viewModel.loadingLiveData.value = false
    viewModel.keywordLiveData.value = hashTag
    viewModel.hasMore = true
    viewModel.user = null
  }

  private fun initView() {
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(true)
      setDisplayShowCustomEnabled(true)
    }

    // initData has not run yet, so the id comes from whatever user the view model already holds,
    // else 0.
    coordinateAdapter = CoordinatesAdapterBuilder.builder()
      .setActivity(this)
      .setEnabled(true)
      .setMultiSelect(true)
      .setUserId(viewModel.user?.id ?: 0L)
      .setListener(presenter)
      .build()

    headerFooterAdapter = HeaderFooterAdapter(coordinateAdapter).apply {
      setFooter(footerBinding.root)
    }

    binding.coordinateList.run {
      // The footer stays hidden until setLoading shows it, and full span stretches it across both
      // columns.
      footerBinding.root.run {
        setOnClickListener(null)
        visibility = View.GONE
        (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
      }

      val span = 2

      // Two columns laid out top to bottom.
      staggeredLayoutManager = StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL)
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

      scrollPaginator = EndlessScrollHelper(binding.coordinateList)

      layoutManager = staggeredLayoutManager
      adapter = headerFooterAdapter
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          // Load the next page once scrolling has stopped at the bottom
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This is also true when the content is shorter than the list, since it cannot scroll
            // down at all.
            if (!recyclerView.canScrollVertically(1)) {
              presenter.refresh()
            }
          }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
      })
    }
  }

  private fun initViewModel() {
    viewModel.keywordLiveData.observe(this) { keyword -> binding.hashtagText.setText(keyword) }
    // A null value would throw at the !!, and initData seeds false before any load.
    viewModel.loadingLiveData.observe(this) { loading -> setLoading(loading!!) }
  }

  /**
   * Nothing is loaded yet: the presenter then tracks the search page view again.
   */
  override fun isEmpty(): Boolean = coordinateAdapter.items.isEmpty()

  /**
   * With append, new rows are inserted after the current ones: 10 shown and 5 received gives
   * notifyItemRangeInserted(10, 5). Otherwise the list is replaced. The empty check runs after
   * both cases.
   */
  override fun showCoordinates(items: MutableList<CoordinateModel>, append: Boolean) {
    if (append) {
      val start = coordinateAdapter.items.size
      val size = items.size
      coordinateAdapter.addItems(items)
      coordinateAdapter.notifyItemRangeInserted(start, size)
    } else {
      coordinateAdapter.setItems(items)
      coordinateAdapter.notifyDataSetChanged()
    }
    if (coordinateAdapter.items.isNotEmpty()) {
      binding.coordinateList.visibility = View.VISIBLE
      binding.noResultText.visibility = View.GONE
    } else {
      binding.noResultText.visibility = View.VISIBLE
      binding.coordinateList.visibility = View.GONE
    }
  }

  override fun launchIntent(intent: Intent, requestCode: Int?) {
    if (requestCode == null) {
      startActivity(intent)
    } else {
      startActivityForResult(intent, requestCode)
    }
  }

  /**
   * The shimmer branch runs only while keywordLiveData holds null. After initData it holds the
   * tag, which is at least "", so only the footer is toggled.
   */
  fun setLoading(loading: Boolean) {
    if (viewModel.keywordLiveData.value == null) {
      binding.coordinateList.visibility = if (loading) View.GONE else View.VISIBLE
      binding.shimmerContainer.run {
        visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
          startShimmer()
        } else {
          stopShimmer()
        }
      }
    } else {
      footerBinding.root.visibility = if (loading) View.VISIBLE else View.GONE
    }
  }

  // The presenter drives the list's own loading view; its flag in the view model guards its searches.
  override fun showLoading() {
    setLoading(true)
  }

  override fun hideLoading() {
    setLoading(false)
  }

  // The no-result state: the list gives way to the no-result text.
  override fun showError() {
    binding.noResultText.visibility = View.VISIBLE
    binding.coordinateList.visibility = View.GONE
  }

  /**
   * Every showMessage overload ends in showToast, with a short toast unless a length is given.
   */
  override fun showMessage(messageId: Int) {
    showMessage(messageId, Toast.LENGTH_SHORT)
  }

  override fun showMessage(messageId: Int, toastLength: Int) {
    showToast(getString(messageId), toastLength)
  }

  override fun showMessage(message: String) {
    showToast(message, Toast.LENGTH_SHORT)
  }

  override fun showToast(message: String, toastLength: Int) {
    Toast.makeText(this, message, toastLength).show()
  }

  /**
   * The dialog data is ignored, so this shows the same footer or shimmer as showLoading().
   */
  override fun showLoading(loadingDialogData: LoadingDialogData) {
    showLoading()
  }

  /**
   * The value is passed on as launchIntent's request code: null starts the activity without a
   * result.
   */
  override fun startActivityForResult2(intent: Intent, resultCode: Int?) {
    launchIntent(intent, resultCode)
  }

  override fun showDialog(retryButtonText: Int, retryMessage: Int) {
    // The positive button calls this activity's refresh.
    RoomDialogBuilder(this)
      .setMessage(retryMessage)
      .setPositiveButton(retryButtonText) { _, _ -> refresh() }
      .show()
  }

  /**
   * Searches the hash tag again from the first page.
   */
  override fun refresh() {
    // These are reset before presenter.loadMore, leaving the paging flag as initData sets it and
    // the query cleared.
    viewModel.hasMore = true
    viewModel.searchQuery = null
    presenter.loadMore()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.search_share_button, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the share item is handled here, and returning true consumes it.
    return when (item.getItemId()) {
      R.id.abtn_share -> {
        // The presenter's retry shares the hash tag's search page.
        presenter.retry()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onDestroy() {
    // Unregistered before super.onDestroy, so no event reaches a destroyed screen.
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  private fun readHashTagFromIntent() {
    intent.extras?.run {
      hashTag = getString(KEY_HASH_TAG) ?: ""
    }
  }

  /**
   * Saved coordinates marked as drafts are removed from the list, and others replace their row.
   * The three handlers below route CoordinateHolder and CoordinateWrapper to a replace and
   * CoordinateItem to a removal, all on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: CoordinateSavedEvent) {
    if (event.coordinate.isDraft) {
      removeCoordinate(event.coordinate)
    } else {
      refreshCoordinate(event.coordinate)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: CoordinateHolder) {
    refreshCoordinate(event.coordinate)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: CoordinateItem) {
    removeCoordinate(event.coordinate)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: CoordinateWrapper) {
    refreshCoordinate(event.coordinate)
  }

  fun removeCoordinate(coordinate: CoordinateModel) {
    // The index is read before removing, since the item can no longer be found afterwards.
    val index = coordinateAdapter.indexOfItem(coordinate)
    if (coordinateAdapter.removeItem(coordinate)) {
      coordinateAdapter.notifyItemRemoved(index)
      // Rebinds the row that has moved into the freed position.
      coordinateAdapter.notifyItemRangeChanged(index, 1)
    }
    // Checked even when nothing was removed, so an already empty list also shows the no-result
    // text.
    if (coordinateAdapter.items.isEmpty()) {
      binding.noResultText.visibility = View.VISIBLE
      binding.coordinateList.visibility = View.GONE
    }
  }

  fun refreshCoordinate(coordinate: CoordinateModel) {
    // Nothing is notified when the adapter has no matching item to replace.
    if (coordinateAdapter.replaceItem(coordinate)) {
      val index = coordinateAdapter.indexOfItem(coordinate)
      coordinateAdapter.notifyItemChanged(index)
    }
  }

}
