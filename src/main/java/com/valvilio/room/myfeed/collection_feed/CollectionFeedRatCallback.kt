/*
 * Forwards each like or unlike from the collection adapter to the view's roomRatTracker, passing
 * the collection and the isLike flag.
 */
package com.valvilio.room.myfeed.collection_feed

import com.valvilio.room.common.collection.CollectionAdapter
import com.valvilio.room.model.CollectionModel

class CollectionFeedRatCallback(private val view: CollectionFeedView) : CollectionAdapter.RatCollectionAdapterCallback {

    override fun call(isLike: Boolean, collectionModel: CollectionModel) {
        view.roomRatTracker.trackCollection(collectionModel, isLike)
    }
}
