/*
 * Adapter that builds one CollectItemView per row and, on each bind, gives that view's presenter
 * the row's item and the three listeners fixed at construction. The init block copies the
 * constructor listeners into private fields. Nothing shown changes them after that, so every row
 * gets the same listener instances.
 */
package com.valvilio.room.search.image.collectitem

import android.content.Context
import android.view.ViewGroup
import com.valvilio.room.common.mvp.core.BindAdapter
import com.valvilio.room.utils.URLSpanNoUnderline
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
/**
 * Binds CombinedCollectImageSearchItem rows; the three listeners are passed on to every row's presenter at
 * bind time.
 */
class CollectItemAdapter(
    currentContext: Context, onItemSearchClickListener: ItemListener?,
    onItemClickListener: ItemListener?, onHashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
) : BindAdapter<CombinedCollectImageSearchItem, CollectItemAdapter.ViewHolder>(currentContext) {
    fun interface ItemListener {
        fun onItemClickListener(collectImageSearchItem: CombinedCollectImageSearchItem)
    }

    private var itemSearchListener: ItemListener? = null
    private var itemClickListener: ItemListener? = null
    private var hashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
    private var context: Context = currentContext
    override fun getItemViewType(position: Int): Int {
        // Returns the same constant for every position, so all rows share one view type and any
        // holder can be recycled for any row.
        return 94
    }

    init {
        itemSearchListener = onItemSearchClickListener
        itemClickListener = onItemClickListener
        hashTagClickListener = onHashTagClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem may give a nullable result; the !! throws NullPointerException if no item exists
        // at this position.
        val collectItem = getItem(position)
        holder.view.presenter
            .bindCollectItem(collectItem!!, itemClickListener, itemSearchListener, hashTagClickListener)
    }

    class ViewHolder(val view: CollectItemView) : BindAdapter.BindViewHolder(view) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row view is built from the stored adapter context. The parent and viewType arguments
        // are not used.
        return ViewHolder(CollectItemView(context))
    }
}
