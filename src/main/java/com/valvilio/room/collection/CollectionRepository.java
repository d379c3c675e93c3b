/*
 * Reactive data source for collections and their collects, comments and likes. Every call returns
 * an RxJava Observable for the caller to subscribe to. Comments are paged by page number, and
 * collects by the id of the last one already loaded.
 */
package com.valvilio.room.collection;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.CommentModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

public interface CollectionRepository {

    Observable<CollectionModel> getCollection(Long id);

    Observable<List<CommentModel>> getComments(Long collectId, int page);

    Observable<List<CollectModel>> getCollects(Long collectionId, Long lastId);

    Observable<CommentModel> postComment(Long collectId, String comment);

    Observable<ApiResponse> likeCollection(Long collectionId);

    Observable<ApiResponse> unlikeCollection(Long collectionId);

    Observable<ApiResponse> likeCollect(Long collectId);

    Observable<CollectModel> getCollect(Long collectId);

    Observable<ApiResponse> deleteComment(Long collectId);
}
