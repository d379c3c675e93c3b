/*
 * Implements the repository on top of four network API clients, injected from RoomApp.netComponent
 * during construction. Fetch and post calls map each ApiResponse to its data field by casting it
 * to the expected model. Like, unlike and delete calls emit the response itself. No call in this
 * class sets schedulers, so threading is left to subscribers.
 */
package com.valvilio.room.collection;

import com.valvilio.room.RoomApp;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.LikeApi;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CollectionRepositoryImpl implements CollectionRepository {

    @Inject
    CollectionApi collectionApi;

    @Inject
    CommentApi commentApi;

    @Inject
    CollectApi collectApi;

    @Inject
    LikeApi likeApi;

    public CollectionRepositoryImpl() {
        // RoomApp.netComponent must already exist; otherwise this throws and the APIs are never
        // injected.
        RoomApp.netComponent.inject(this);
    }

    @Override
    public final Observable<CollectionModel> getCollection(Long id) {
        return collectionApi.getCollectionDetail(id)
                .map(CollectionRepositoryImpl::extractCollection);
    }

    @Override
    public final Observable<List<CommentModel>> getComments(Long collectId, int page) {
        // Comments are requested ten per page, and the page argument is passed to the API
        // unchanged.
        return collectApi.getCollectComments(collectId, 10, page)
                .map(CollectionRepositoryImpl::extractCommentList);
    }

    @Override
    public final Observable<List<CollectModel>> getCollects(Long collectionId, Long lastId) {
        return collectionApi.getCollectionCollects(collectionId, lastId)
                .map(CollectionRepositoryImpl::extractCollectList);
    }

    @Override
    public final Observable<CommentModel> postComment(Long collectId, String text) {
        return commentApi.postCollectionComment(collectId, text)
                .map(CollectionRepositoryImpl::extractComment);
    }

    @Override
    public final Observable<ApiResponse> likeCollection(Long collectionId) {
        // Like and unlike return the raw API Observable without extracting data, so callers read
        // the ApiResponse fields themselves.
        return likeApi.likeCollectionObservable(collectionId);
    }

    @Override
    public final Observable<ApiResponse> unlikeCollection(Long collectionId) {
        return likeApi.unlikeCollection(collectionId);
    }

    @Override
    public final Observable<ApiResponse> likeCollect(Long collectId) {
        return likeApi.likeCollectObservable(collectId);
    }

    @Override
    public final Observable<CollectModel> getCollect(Long collectId) {
        return collectApi.getCollectDetail(collectId)
                .map(CollectionRepositoryImpl::extractCollect);
    }

    @Override
    public final Observable<ApiResponse> deleteComment(Long commentId) {
        // longValue() unboxes at once, so a null commentId throws NullPointerException as soon as
        // this method is called, not as an Observable error.
        return commentApi.deleteComment(commentId.longValue())
                .map(CollectionRepositoryImpl::extractApiResponse);
    }

    /**
     * Identity mapping: deleteComment's response is re-emitted unchanged.
     */
    private static ApiResponse extractApiResponse(ApiResponse response) throws Exception {
        return response;
    }

    /**
     * Each extractor casts response.data. A payload of another type throws ClassCastException
     * inside map, which the Observable delivers as an error. A null data field makes map return
     * null, which RxJava 2 also reports as an error.
     */
    private static CommentModel extractComment(ApiResponse response) throws Exception {
        return (CommentModel) response.data;
    }

    /**
     * The raw List return is unchecked, so element types are not verified until a caller reads an
     * element.
     */
    private static List extractCommentList(ApiResponse response) throws Exception {
        return (List) response.data;
    }

    private static CollectionModel extractCollection(ApiResponse response) throws Exception {
        return (CollectionModel) response.data;
    }

    private static CollectModel extractCollect(ApiResponse response) throws Exception {
        return (CollectModel) response.data;
    }

    private static List extractCollectList(ApiResponse response) throws Exception {
        return (List) response.data;
    }
}
