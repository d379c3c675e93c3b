/*
 * The data operations of the collect feature, each returned as an RxJava Observable that produces
 * its result when subscribed. These cover fetching a collect, paging through and adding comments,
 * ordering, share URLs and text, recommendations, and following or unfollowing.
 */
package com.valvilio.room.collect;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.model.RecommendItemModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

public interface CollectRepository {
    Observable<CollectModel> getCollect(long collectId);

    Observable<List<CommentModel>> getComments(long collectId, int page, int pageSize);

    Observable<CommentModel> addComment(long collectId, String comment);

    /**
     * Unlike the other methods, this one takes boxed ids, so a null collectId or order compiles
     * here.
     */
    Observable<Boolean> updateCollectOrder(Long collectId, Integer order);

    Observable<String> getShareUrl(long collectId);

    Observable<List<RecommendItemModel>> getRecommendItems(long collectId);

    Observable<String> getShareText(long collectId);

    /**
     * Returns the raw ApiResponse wrapper, so the caller has to inspect it to tell success from
     * failure.
     */
    Observable<ApiResponse<Object>> followCollect(long collectId);

    Observable<ApiResponse<Object>> unfollowCollect(long collectId);
}
