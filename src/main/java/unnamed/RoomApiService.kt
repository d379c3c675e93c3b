package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import io.reactivex.Observable

/**
 * Non-suspending methods return an Observable wrapper; only searchCoordinates and searchCollects suspend
 * and return plain lists.
 */
interface RoomApiService {

    fun getRoomShopItems(
        roomShopId: Long,
        page: Long,
        isOriginalImage: Boolean
    ): Observable<ApiResponse<ShopItemModel>>

    suspend fun searchCoordinates(
        query: String,
        total: Int
    ): List<CoordinateModel>

    /**
     * The recollects, comments and likes filters are nullable here but required Long values in
     * searchCollectsPaged; a null userId searches every user's collects.
     */
    suspend fun searchCollects(
        query: String,
        total: Int,
        recollects: Int?,
        comments: Int?,
        likes: Int?,
        userId: String?,
        isOriginalImage: Boolean
    ): List<CollectModel>

    /**
     * userId is a Long here, while searchCollects takes it as a String.
     */
    fun searchCollectsPaged(
        query: String,
        recollects: Long,
        comments: Long,
        likes: Long,
        page: Long,
        apiVersion: Int,
        userId: Long?,
        isOriginalImage: Boolean
    ): Observable<ApiResponse<List<CollectModel>>>

    fun getRoomCategories(): Observable<List<RoomCategoryModel>>
    fun followUser(userId: Long): Observable<ApiResponse<Any>>
    fun searchCoupons(sid: String, keyword: String): Observable<List<CouponModel>>
    fun searchUsers(
        keyword: String, interest: String, followers: Long, collects: Long, rank: String, page: Long,
    ): Observable<ApiResponse<List<UserModel>>>
    fun getCollect(collectionId: Long): Observable<CollectModel>
    fun deleteCollect(collectId: Long): Observable<ApiResponse<Any>>
}
