/*
 * Binds a list of CollectModel items into CollectView rows for a RecyclerView. Display flags and
 * listener callbacks are fixed at construction and handed to each view on every bind. setItems
 * replaces the list and, in ranking mode, numbers the items from 1. onBindViewHolder then chooses
 * between a progress spinner and a fully configured row. Only showButtons and enableLongPress can
 * change later, and those changes reach only rows bound afterwards, apart from hideButtons
 * resetting the view held in collectView.
 */
package com.valvilio.room.common.collect

import android.app.Activity
import android.text.util.Linkify
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.ImageCacheUtil
import com.valvilio.room.utils.URLSpanNoUnderline
import unnamed.CollectViewHolder
import unnamed.ItemListAdapter

class CollectAdapter(
  private val activity: Activity,
  private val fragment: Fragment?,
  private val hashTagUriFilter: Linkify.TransformFilter?,
  private val hashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener?,
  private val cardSize: Pair<Int, Int>?,
  private val onCollectClickListener: OnCollectClickListener?,
  private val onLikeClickListener: OnLikeClickListener?,
  private val onLikeCountChangeListener: OnLikeCountChangeListener?,
  private val onUserClickListener: OnUserClickListener?,
  private val onRootUserClickListener: OnRootUserClickListener?,
  private val onDeletedListener: OnDeletedListener?,
  var enableLongPress: Boolean,
  private val isItemRanking: Boolean,
  private val hidePriceAndStatus: Boolean,
  private val hideRootUser: Boolean,
  private val showUser: Boolean,
  private val showUserRank: Boolean,
  private val showImageExplorer: Boolean,
  private val showIconsAndCounts: Boolean,
  private val showBundledCollects: Boolean,
  var showButtons: Boolean
) : ItemListAdapter<CollectModel, CollectViewHolder>(activity) {
  /**
   * Holds the view made by the latest onCreateViewHolder call, so it refers to a single row and is
   * replaced each time a new holder is created.
   */
  var collectView: CollectView? = null
  var isPaginated = false
  var isLoadingComplete = false

  override fun setItems(items: MutableList<CollectModel>?) {
    // A null list becomes an empty mutable one, so the null-safe loops elsewhere still run over a
    // real list.
    this.items = items ?: mutableListOf()
    if (isItemRanking) updateItemRankings()
  }

  /**
   * Turns buttons off for every later bind; of the rows that already exist, only the one held in
   * collectView is reset right away.
   */
  fun hideButtons() {
    showButtons = false
    collectView?.resetLikeEditButtons()
  }

  override fun onBindViewHolder(holder: CollectViewHolder, position: Int) {
    val collectView = holder.collectView
    when {
      // shouldShowProgress does not depend on position, so while it is true every bound row shows
      // the spinner.
      shouldShowProgress() -> collectView.showProgressView(true)
      // The elvis binds tighter than >=, so position is compared with the list size, or 0 when
      // there is no list; with 10 ranked items, position 10 gets a spinner instead of a row.
      isItemRanking && position >= items?.size ?: 0 -> {
        collectView.showProgressView(true)
      }
      else -> {
        collectView.showProgressView(false)
        // When getItem yields null, the spinner is hidden but the row is not rebound and keeps
        // whatever it showed before.
        getItem(position)?.let { item ->
          bindCollectView(collectView, item, position)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectViewHolder {
    collectView = CollectView(activity)
    return CollectViewHolder(collectView!!)
  }

    override fun onViewRecycled(holder: CollectViewHolder) {
    super.onViewRecycled(holder)
    // Runs after the base class handling so that the recycled view drops its pending request
    // before it is reused for another item.
    holder.collectView.cancelPendingRequest()
  }

  /**
   * Every position reports the same type, so all rows share one kind of holder.
   */
  override fun getItemViewType(position: Int) = 92

  fun updateViewHolder(viewHolder: RecyclerView.ViewHolder) {
    // Any other holder type makes the cast yield null, and the popup call is skipped.
    val collectViewHolder = viewHolder as? CollectViewHolder
    collectViewHolder?.collectView?.showPopupMenu()
  }

  fun bindCollectView(
    collectView: CollectView,
    data: CollectModel,
    position: Int
  ) {
    // Flags are read at bind time, so changes to showButtons or enableLongPress appear as rows are
    // rebound; the caching choice is made from the position.
    collectView.configure(
        activity,
        fragment,
        showUser,
        hideRootUser,
        showUserRank,
        showButtons,
        isItemRanking,
        hidePriceAndStatus,
        showBundledCollects,
        showImageExplorer,
        showIconsAndCounts,
        enableLongPress,
        ImageCacheUtil.shouldCache(position),
        hashTagUriFilter,
        hashTagClickListener,
        onDeletedListener,
        onLikeClickListener,
        onCollectClickListener,
        onLikeCountChangeListener,
        onUserClickListener,
        onRootUserClickListener,
        cardSize,
        data,
        position)
  }

  /**
   * Removes only the first item whose id equals the given one and returns true; it returns false
   * for null input, a missing list or no match.
   */
  fun removeItem(deleteItem: CollectModel?): Boolean {
    if (deleteItem == null) return false
    items?.let {
      for (i in it.indices) {
        if (it[i].id == deleteItem.id) {
          it.removeAt(i)
          return true
        }
      }
    }
    return false
  }

  fun shouldShowProgress(): Boolean {
    // True only in ranking or paginated mode while the list exists, is empty and loading has not
    // finished; a null list gives false.
    return (isItemRanking || isPaginated) && (items?.isEmpty() ?: false) && !isLoadingComplete
  }

  fun updateItemRankings() {
    items?.let {
      for(i in it.indices) {
        // Ranks are 1-based: index 0 gets rank 1, and index 4 gets rank 5.
        it[i].itemRanking = i + 1
      }
    }
  }

  interface OnLikeClickListener {
    fun onLikeClicked(isLiked: Boolean, collect: CollectModel, isBundled: Boolean)
  }

  interface OnCollectClickListener {
    fun onCollectClicked(collect: CollectModel)
  }

  interface OnLikeCountChangeListener {
    fun onLikeCountChange(count: Int)
  }

  interface OnUserClickListener {
    fun onUserClicked(collect: CollectModel)
  }

  interface OnRootUserClickListener {
    fun onRootUserClicked(collect: CollectModel)
  }

  interface OnDeletedListener {
    fun onDeletedSuccess()
    fun onDeletedError()
  }
}
