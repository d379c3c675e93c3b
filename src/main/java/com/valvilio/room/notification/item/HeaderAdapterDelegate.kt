/*
 * Draws the String items of the notifications list as header rows by passing each string to the
 * header view's binding model.
 */
package com.valvilio.room.notification.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.valvilio.room.BR
import com.valvilio.room.R
import com.valvilio.room.notification.item.header.HeaderItemView

class HeaderAdapterDelegate(private val context: Context) : AbsListItemAdapterDelegate<String, Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view : View = LayoutInflater.from(context).inflate(R.layout.view_item_notification_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(item: String, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        ((viewHolder as HeaderViewHolder).view as HeaderItemView).viewModel.apply {
            this.title = item
            notifyPropertyChanged(BR.viewModel)
        }
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is String
    }

    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
