/*
 * Creates and binds rows for NotificationModel items in the same way as the news delegate: a
 * NotificationItemView is inflated, given the fragment when created, and rebound with each new
 * notification.
 */
package com.valvilio.room.notification.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.valvilio.room.BR
import com.valvilio.room.R
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.notification.item.notification.NotificationItemView

class NotificationAdapterDelegate(private val context: Context, private val fragment: Fragment) : AbsListItemAdapterDelegate<NotificationModel, Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout's root must be a NotificationItemView or this cast fails; the typed holder
        // then lets binding reach the view without a second cast.
        val notificationItemView = (LayoutInflater.from(context)
                .inflate(R.layout.view_item_notification,
                        parent, false) as NotificationItemView)
                .apply {
                    this.fragment = this@NotificationAdapterDelegate.fragment
                }

        return NotificationViewHolder(notificationItemView)
    }

    override fun onBindViewHolder(item: NotificationModel, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (viewHolder as NotificationViewHolder).notificationItemView.viewModel.apply {
            // Setting the notification and notifying BR.viewModel makes data binding refresh a
            // reused row, and payloads are not read.
            this.notification = item
            notifyPropertyChanged(BR.viewModel)
        }
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NotificationModel
    }

    class NotificationViewHolder(val notificationItemView: NotificationItemView) : RecyclerView.ViewHolder(notificationItemView)

}
