/*
 * Retrofit interface with one suspend GET that checks whether a coupon exists for an item and
 * shop.
 */
package unnamed

import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CouponExistModel
import retrofit2.http.GET
import retrofit2.http.Query

interface CouponApi {
    @GET("coupon/exist")
    suspend fun checkCouponExists(@Query("item_id") itemId: Long, @Query("shop_id") shopKey: Int): ApiResponse<CouponExistModel>
}
