/*
 * Turns the adapter's ItemListener callbacks into View.OnClickListener lambdas for the row view.
 * bindCollectItem wraps each listener together with the bound item, so a click reports that item
 * rather than the clicked View. Both companion helpers ignore the View argument, and a null
 * listener makes the click do nothing. onActivityResult returns false, meaning this presenter
 * handles no activity results.
 */
package com.valvilio.room.search.image.collectitem

import android.content.Intent
import android.view.View
import com.valvilio.room.utils.URLSpanNoUnderline
import unnamed.ActivityErrorHandler
import unnamed.ApiPresenter
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import unnamed.CollectItemContract

class CollectItemPresenter(itemMvp: CollectItemContract) :
    ApiPresenter<CollectItemContract>(itemMvp), ActivityErrorHandler {
    override fun onDestroy() {}
    fun bindCollectItem(
        collectItem: CombinedCollectImageSearchItem,
        onViewClickListener: CollectItemAdapter.ItemListener?,
        onItemSearchClickListener: CollectItemAdapter.ItemListener?,
        onHashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
    ) {
        // Each lambda captures this call's collectItem. When a recycled row is bound again, new
        // closures replace the old ones, so clicks report the current item.
        view.bindCollectItem(collectItem,
            { v -> onItemClick(onViewClickListener, collectItem, v) },
            { v -> onItemSearchClick(onItemSearchClickListener, collectItem, v) },
            onHashTagClickListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returning false tells the caller that this handler did not consume the result.
        return false
    }

    companion object {
        private fun onItemClick(
            listener: CollectItemAdapter.ItemListener?,
            collectItem: CombinedCollectImageSearchItem,
            view: View
        ) {
            listener?.onItemClickListener(collectItem)
        }

        private fun onItemSearchClick(
            listener: CollectItemAdapter.ItemListener?,
            collectItem: CombinedCollectImageSearchItem,
            view: View
        ) {
            listener?.onItemClickListener(collectItem)
        }
    }
}
