/*
 * Creates and binds rows for NewsModel items: each row is a NewsItemView inflated from its layout,
 * given the hosting fragment once at creation, and handed a new model on each bind.
 */
package com.valvilio.room.notification.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.valvilio.room.BR
import com.valvilio.room.R
import com.valvilio.room.model.NewsModel
import com.valvilio.room.notification.item.news.NewsItemView

class NewsAdapterDelegate (private val context: Context, private val fragment: Fragment) : AbsListItemAdapterDelegate<NewsModel, Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The cast requires the layout's root to be a NewsItemView, and any other root throws
        // here.
        val newsItemView = (LayoutInflater.from(context)
                .inflate(R.layout.view_item_news,
                        parent, false) as NewsItemView)
                .apply {
                    this.fragment = this@NewsAdapterDelegate.fragment
                }
        return NewsViewHolder(newsItemView)
    }

    override fun onBindViewHolder(item: NewsModel, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        ((viewHolder as NewsViewHolder).view as NewsItemView).viewModel.apply {
            this.newsModel = item
            notifyPropertyChanged(BR.viewModel)
        }
    }

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NewsModel
    }

    class NewsViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
