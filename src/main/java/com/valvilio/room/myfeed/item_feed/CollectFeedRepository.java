/*
 * Data source for the collect feed: one call loads a page of the feed, optionally from cache and
 * filtered by category, and the other loads one collect.
 */
package com.valvilio.room.myfeed.item_feed;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

public interface CollectFeedRepository {
    Observable<CollectFeedVirtualResponse> fetchFeed(Long page, boolean loadFromCache, IchibaCategoryModel category);

    Observable<ApiResponse<CollectModel>> fetchCollect(long collectId);
}
