/*
 * Reads and changes a user's room content, with each operation returned as an RxJava Observable.
 * Paging differs by content: collects and collections use a Long page number, category-filtered
 * collects use the last seen id, and coordinates use a String cursor wrapped in ApiResponse.
 * Delete, like and unlike return an ApiResponse with an Object body.
 */
package com.valvilio.room.myroom;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.IchibaCategoryModel;
import com.valvilio.room.model.coordinate.CoordinateModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

public interface MyRoomRepository {
    Observable<List<CollectModel>> fetchCollects(Long userId, Long page);

    /**
     * This variant pages by lastId rather than a page number, so callers must track the last
     * loaded collect id.
     */
    Observable<List<CollectModel>> fetchCollectsByCategory(Long userId, Long lastId, Long categoryId);

    Observable<List<IchibaCategoryModel>> fetchCategories(long userId);

    Observable<ApiResponse<List<CoordinateModel>>> fetchCoordinates(Long userId, String cursor);

    Observable<ApiResponse<List<CoordinateModel>>> fetchFilteredCoordinates(Long userId, String categoryId, String cursor);

    Observable<List<CollectionModel>> fetchCollections(Long userId, Long page);

    Observable<List<CollectionModel>> fetchLikedCollections(Long userId, Long page);

    Observable<String> fetchTitle(String id);

    Observable<Long> fetchIdByName(String name);

    Observable<ApiResponse<Object>> deleteCollect(long collectId);

    Observable<ApiResponse<Object>> likeCollect(long collectId);

    Observable<ApiResponse<Object>> unlikeCollect(long collectId);

    Observable<CollectModel> fetchCollect(long collectId);
}
