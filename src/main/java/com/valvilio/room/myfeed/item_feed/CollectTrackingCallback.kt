/*
 * Passes CollectAdapter's tracking callback on to the feed presenter, asking it to show the
 * collect together with its image flag.
 */
package com.valvilio.room.myfeed.item_feed

import com.valvilio.room.common.collect.CollectAdapter
import com.valvilio.room.model.CollectModel

class CollectTrackingCallback(private val view: CollectFeedView) :
        CollectAdapter.TrackingCallback {
    override fun call(isImage: Boolean, collect: CollectModel, isUrl: Boolean) {
        view.presenter.showCollect(collect, isImage)
    }
}
