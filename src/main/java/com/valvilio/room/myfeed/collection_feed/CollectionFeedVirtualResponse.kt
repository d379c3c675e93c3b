/*
 * Carries a list of collections plus two flags, hasMore and isRefresh, that both default to false;
 * only the second constructor sets isRefresh, and hasMore changes only through its property after
 * construction.
 */
package com.valvilio.room.myfeed.collection_feed

import com.valvilio.room.model.CollectionModel

class CollectionFeedVirtualResponse {
    var collectionModelList: List<CollectionModel>
    var hasMore: Boolean = false
    var isRefresh: Boolean = false

    constructor(collectionModelList: List<CollectionModel>) {
        this.collectionModelList = collectionModelList
    }

    constructor(isRefresh: Boolean, collectionModelList: List<CollectionModel>) {
        this.isRefresh = isRefresh
        this.collectionModelList = collectionModelList
    }
}
