package com.valvilio.room.myfeed.item_feed

import com.valvilio.room.model.CollectModel

/**
 * Holds one feed result. Each constructor sets the list and at most one flag; isRefreshing and
 * isEmpty are set afterwards by the repository, and the presenter reads them all.
 */
class CollectFeedVirtualResponse {
    var collectList = listOf<CollectModel>()
    var isRefreshing = false
    var isEmpty = false
    var hasMore = false
    var cached = false

    constructor(collectList: List<CollectModel>) {
        this.collectList = collectList
    }

    constructor(hasMore: Boolean, collectList: List<CollectModel>) {
        this.collectList = collectList
        this.hasMore = hasMore
    }

    // The extra parameter only tells this overload apart from the one above
    constructor(cached: Boolean, collectList: List<CollectModel>, marker: Byte) {
        this.collectList = collectList
        this.cached = cached
    }
}
