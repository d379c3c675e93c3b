/*
 * Contract for fetching one collection feed response as an Observable, keyed by a user id, a
 * category and whether a collection template is present.
 */
package com.valvilio.room.myfeed.collection_feed;

import com.valvilio.room.model.IchibaCategoryModel;

import io.reactivex.Observable;

public interface CollectionFeedRepository {

    Observable<CollectionFeedVirtualResponse> fetchCollections(Long userId,
                                                               IchibaCategoryModel model,
                                                               boolean hasCollectionTemplate);
}
