/*
 * Shows a mixed feed of collect models and user and shop widgets by registering three delegates,
 * each of which renders its own kind of item. Whole lists arrive through setItems, which also
 * hands the list to the collect delegate's ranking step when ranking is on. removeItem and
 * updateItem find a model by id, build a copied list, swap it in through the base setter and
 * notify only the affected row.
 */
package com.valvilio.room.myfeed.item_feed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.valvilio.room.common.collect.CollectAdapterDelegate
import com.valvilio.room.common.collect.CollectAdapterDelegateParam
import com.valvilio.room.model.CollectModel

class CollectFeedAdapter(
        activity: Activity,
        fragment: Fragment,
        collectAdapterDelegateParam: CollectAdapterDelegateParam,
        userWidgetListener: WidgetAdapterDelegate.WidgetClickListener,
        shopWidgetListener: WidgetAdapterDelegate.WidgetClickListener) : ListDelegationAdapter<List<Any>>() {

    private val rankingEnabled = collectAdapterDelegateParam.rankingEnabled
    private val collectDelegate = CollectAdapterDelegate(activity, fragment, collectAdapterDelegateParam.trackingPageName, collectAdapterDelegateParam.itemClickListener, collectAdapterDelegateParam.userClickListener, rankingEnabled, collectAdapterDelegateParam.likeClickListener, collectAdapterDelegateParam.collectClickListener, collectAdapterDelegateParam.commentClickListener, collectAdapterDelegateParam.shareClickListener, collectAdapterDelegateParam.moreClickListener, collectAdapterDelegateParam.tagClickListener, collectAdapterDelegateParam.imageLoader, collectAdapterDelegateParam.feedType)
    private val userWidgetDelegate = UserWidgetAdapterDelegate(activity, userWidgetListener)
    private val shopWidgetDelegate = ShopWidgetAdapterDelegate(activity, shopWidgetListener)

    init {
        delegatesManager.addDelegate(collectDelegate)
                        .addDelegate(userWidgetDelegate)
                        .addDelegate(shopWidgetDelegate)
    }

    /**
     * Returns the index of the first CollectModel whose id matches, or -1 when items is null or
     * nothing matches; entries of other types are skipped by the safe cast.
     */
    private fun findPosition(model: CollectModel): Int {
        val currentItems = items
        if (currentItems != null) {
            for (i in currentItems.indices) {
                if ((currentItems[i] as? CollectModel)?.id == model.id) {
                    return i
                }
            }
        }
        return -1
    }

    fun removeItem(item: CollectModel) {
        val removePosition = findPosition(item)
        // An unmatched id leaves the list and the view untouched.
        if (removePosition >= 0) {
            // Copies into a new list because items is exposed as a read-only List; removing index
            // 2 of five entries leaves four and one removed row at 2.
            val removedList = mutableListOf<Any>()
            removedList.addAll(items)
            removedList.removeAt(removePosition)
            // Bypasses the override, so rankings are not reassigned here
            super.setItems(removedList)
            notifyItemRangeRemoved(removePosition, 1)
        }
    }

    override fun setItems(items: List<Any>) {
        super.setItems(items)
        // Ranking runs after the base setter stores the list, and only on this path.
        if (rankingEnabled) {
            CollectAdapterDelegate.assignRankings(items)
        }
    }

    fun updateItem(newItem: CollectModel) {
        val removePosition = findPosition(newItem)
        if (removePosition >= 0) {
            val newList = mutableListOf<Any>()
            newList.addAll(items)
            // The replacement keeps the same index, so neighbouring rows keep their positions and
            // only one row changes.
            newList[removePosition] = newItem
            super.setItems(newList)
            notifyItemChanged(removePosition)
        }
    }
}
