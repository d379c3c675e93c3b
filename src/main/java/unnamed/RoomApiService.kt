package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CouponModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.ShopItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * Non-suspending methods return an R71 wrapper; only searchCoordinates and searchCollects suspend
 * and return plain lists.
 */
interface RoomApiService {

    fun getRoomShopItems(
        roomShopId: Long,
        page: Long,
        isOriginalImage: Boolean
    ): R71<ApiResponse<ShopItemModel>>

    suspend fun searchCoordinates(
        query: String,
        total: Int
    ): List<CoordinateModel>

    /**
     * The recollects, comments and likes filters are nullable here but required Long values in
     * searchCollectsPaged.
     */
    suspend fun searchCollects(
        query: String,
        total: Int,
        recollects: Int?,
        comments: Int?,
        likes: Int?,
        userId: String,
        isOriginalImage: Boolean
    ): List<CollectModel>

    /**
     * userId is optional here, although searchCollects requires it as a String.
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
    ): R71<ApiResponse<List<CollectModel>>>

    fun getRoomCategories(): R71<List<RoomCategoryModel>>
    fun followUser(userId: Long): R71<ApiResponse<Any>>
    fun searchCoupons(sid: String, keyword: String): R71<List<CouponModel>>
    fun searchUsers(
        keyword: String, interest: String, followers: Long, collects: Long, rank: String, page: Long,
    ): R71<ApiResponse<List<UserModel>>>
    fun getCollect(collectionId: Long): R71<CollectModel>
    fun deleteCollect(collectId: Long): R71<ApiResponse<Any>>
}
