package com.valvilio.room.widget.list

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.valvilio.room.R
import com.valvilio.room.common.mvp.common.LoadingDialogData
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.databinding.ActivityWidgetUserListBinding
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter.WidgetType
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetClickListener
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.ui.RoomDialogBuilder

import unnamed.WidgetFeedAdapter

/**
 * The whole list of a following feed widget's users or shops, opened from its "see more" cell. The
 * feed hands over the title and the items it holds; a tapped item opens its link through the
 * presenter.
 */
class WidgetItemListActivity :
  CoreActivity<WidgetItemListMvp.Presenter, WidgetItemListViewModel>(), WidgetItemListMvp.View, WidgetClickListener {

  companion object {

    private const val KEY_TITLE = "WidgetItemListActivity" + "title"
    private const val KEY_ITEMS = "WidgetItemListActivity" + "items"
    private const val KEY_WIDGET_TYPE = "WidgetItemListActivity" + "widget-type"

    fun createLaunchIntent(context: Context, title: String, items: List<WidgetItemModel>?, widgetType: WidgetType): Intent {
      val intent = Intent(context, WidgetItemListActivity::class.java)
      intent.putExtra(KEY_TITLE, title)
      intent.putParcelableArrayListExtra(KEY_ITEMS, ArrayList(items.orEmpty()))
      intent.putExtra(KEY_WIDGET_TYPE, widgetType)
      return intent
    }
  }

  private lateinit var binding: ActivityWidgetUserListBinding
  private lateinit var adapter: WidgetFeedAdapter
  private var widgetType = WidgetType.USER

  override fun getViewModelClass(): Class<WidgetItemListViewModel> = WidgetItemListViewModel::class.java

  // The screen is the top of its views: no CoreMvp parent takes its messages.
  override fun getParentCoreView(): CoreMvp.View? = null

  override fun getViewModel(): WidgetItemListViewModel = viewModel

  override fun createPresenter(): WidgetItemListMvp.Presenter = WidgetItemListPresenter(this)

  override fun createContentView(): View {
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_widget_user_list, null, false)
    return binding.root
  }

  override fun contentViewCreated() {
    widgetType = intent.getSerializableExtra(KEY_WIDGET_TYPE) as? WidgetType ?: WidgetType.USER
    title = intent.getStringExtra(KEY_TITLE)
    viewModel.itemsLiveData.value = intent.getParcelableArrayListExtra<WidgetItemModel>(KEY_ITEMS)

    adapter = WidgetFeedAdapter(this, widgetType, this)
    binding.userList.layoutManager = LinearLayoutManager(this)
    binding.userList.adapter = adapter
    adapter.setItems(presenter.getItems().toMutableList())
    presenter.loadItems()
  }

  override fun getSsc(): String = "feed"

  override fun getPgn(): String = if (widgetType == WidgetType.USER) "userwidget" else "shopwidget"

  // Like the widget cells of the feed: every type other than USER is a shop link.
  override fun getItemCtrl(): String = if (widgetType == WidgetType.USER) "userlink" else "shoplink"

  // The screen lists the items it was opened with; it searches no query of its own.
  override fun getQuery(): String? = viewModel.queryLiveData.value

  override fun onItemClicked(url: String) {
    presenter.search(url)
  }

  // The rows of this list report item taps only; the whole list is already shown.
  override fun onSeeMoreClicked(type: WidgetType) = Unit

  override fun launchIntent(intent: Intent) {
    startActivity(intent)
  }

  // The list stays hidden when the feed handed over no items.
  override fun showEmptyState() {
    binding.userList.isVisible = adapter.itemCount > 0
  }

  override fun showLoading() {
    showLoadingDialog(null)
  }

  override fun hideLoading() {
    hideLoadingDialog()
  }

  override fun showLoading(loadingDialogData: LoadingDialogData) {
    showLoading()
  }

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

  override fun startActivityForResult2(intent: Intent, requestCode: Int?) {
    launchActivity(intent, requestCode)
  }

  override fun showDialog(retryButtonText: Int, retryMessage: Int) {
    RoomDialogBuilder(this)
      .setMessage(retryMessage)
      .setPositiveButton(retryButtonText) { _, _ -> refresh() }
      .show()
  }

  override fun refresh() {
    presenter.loadItems()
  }
}
