/*
 * Declares search data operations as RxJava Observables that callers subscribe to for results or
 * errors. Most wrap their payload in ApiResponse, while room categories, a single collect and
 * coupons arrive as plain models.
 */
package com.valvilio.room.search.search_result;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.ShopItemModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

public interface SearchRepository {

    Observable<List<RoomCategoryModel>> getRoomCategories();

    Observable<CollectModel> getCollect(long collectId);

    Observable<List<CouponModel>> getCoupons(String inputType, String searchWord);

    Observable<ApiResponse<ShopItemModel>> getShopItems(long shopId, long length, boolean isRanking);

    /**
     * shopId is the only boxed Long among these ids, so it alone can be passed as null.
     */
    Observable<ApiResponse<List<CollectModel>>> searchCollects(String url, long roomCategoryId, long genreId, long categoryId, long offset, Long shopId, boolean interest);

    Observable<ApiResponse<Object>> unlikeCollect(long collectId);

    Observable<ApiResponse<List<UserModel>>> searchUsers(String sort, String order, long page, long size, String userName, long count);

    Observable<ApiResponse<Object>> likeCollect(long collectId);
}
