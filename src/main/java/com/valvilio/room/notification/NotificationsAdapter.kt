/*
 * Feeds a RecyclerView from one mixed list where String items are section headers and NewsModel
 * and NotificationModel items are entries, each drawn by the delegate that claims its type. A
 * first fill redraws everything, and later fills apply a DiffUtil diff so only changed rows
 * update.
 */
package com.valvilio.room.notification

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.valvilio.room.model.NewsModel
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.notification.item.HeaderAdapterDelegate
import com.valvilio.room.notification.item.NewsAdapterDelegate
import com.valvilio.room.notification.item.NotificationAdapterDelegate

class NotificationsAdapter(fragment: Fragment, context: Context) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            addDelegate(HeaderAdapterDelegate(context))
                .addDelegate(NewsAdapterDelegate(context, fragment))
                .addDelegate(NotificationAdapterDelegate(context, fragment))
        }
    }

    override fun setItems(dataList: List<Any>) {

        // A null or empty current list counts as a first fill, so there is nothing to diff
        // against.
        val oldList = items ?: ArrayList<Any>()

        if (oldList.isEmpty()) {
            super.setItems(dataList)
            notifyDataSetChanged()

        } else {
            // The diff is computed before the new list is stored and dispatched after, so the
            // adapter already reads the new items when the updates rebind rows.
            val result = DiffUtil.calculateDiff(ItemsDiffCallback(oldList, dataList))
            super.setItems(dataList)
            result.dispatchUpdatesTo(this)
        }
    }

    inner class ItemsDiffCallback(private val oldList: List<Any>, private val newList: List<Any>): DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return this.oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        private fun isSameItem(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any two headers count as the same item whatever their text, models match by id, and
            // mixed types never match; for example old ["Today", news id 5] against new ["Today",
            // edited news id 5] keeps both rows and rebinds the second.
            return when {
                oldList[oldItemPosition] is String && newList[newItemPosition] is String -> true
                oldList[oldItemPosition] is NewsModel && newList[newItemPosition] is NewsModel -> (oldList[oldItemPosition] as NewsModel).id == (newList[newItemPosition] as NewsModel).id
                oldList[oldItemPosition] is NotificationModel && newList[newItemPosition] is NotificationModel -> (oldList[oldItemPosition] as NotificationModel).id == (newList[newItemPosition] as NotificationModel).id
                else -> false
            }
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return isSameItem(oldItemPosition, newItemPosition)
        }

        /**
         * Contents are compared by equality, so an item or header whose data changed is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
