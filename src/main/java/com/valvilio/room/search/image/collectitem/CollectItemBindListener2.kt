/*
 * Forwards a click on a view to the adapter's item listener along with the bound item. With a null
 * listener the click does nothing.
 */
package com.valvilio.room.search.image.collectitem

import android.view.View

import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem

internal class CollectItemBindListener2(
        private val listener: CollectItemAdapter.ItemListener?,
        private val item: CombinedCollectImageSearchItem) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (listener != null) {
            listener.onItemClickListener(item)
        }
    }
}
